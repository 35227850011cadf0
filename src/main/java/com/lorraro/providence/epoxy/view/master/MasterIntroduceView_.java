/*
 * Wraps MasterIntroduceView as an Epoxy model with chainable setters, four optional lifecycle
 * listeners and value-based equality. Every content or listener setter calls onMutation before it
 * writes, so Epoxy can reject edits to a model a controller already holds. addTo records the
 * model's state, and the pre- and post-bind hooks compare against that record to catch edits made
 * later. The bind, unbind and visibility callbacks forward to the stored listeners, while equals
 * and hashCode let Epoxy's diffing decide when an item needs rebinding.
 */
package com.lorraro.providence.epoxy.view.master;

import android.view.ViewParent;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorraro.providence.R;

public class MasterIntroduceView_ extends MasterIntroduceView implements GeneratedModel<Holder>, MasterIntroduceViewBuilder {
  /**
   * Each listener is null until its on* setter is called, and only its presence, not its identity,
   * counts in equals and hashCode.
   */
  private OnModelBoundListener<MasterIntroduceView_, Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<MasterIntroduceView_, Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<MasterIntroduceView_, Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<MasterIntroduceView_, Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // super.addTo runs first, then Epoxy records this model's state at add time as the baseline
    // that validateStateHasNotChangedSinceAdded checks.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final Holder object, final int position) {
    // Runs before binding, so a setter called between addTo and bind is reported with this message
    // and the position, not shown as a stale view.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final Holder object, int position) {
    // The bound listener is notified before the validation that follows, so a listener that
    // mutates the model is caught by the "during the bind call" check.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public MasterIntroduceView_ onBind(OnModelBoundListener<MasterIntroduceView_, Holder> listener) {
    // onMutation precedes the assignment in every setter here, so a change Epoxy rejects never
    // reaches the field.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(Holder object) {
    // The superclass unbind finishes before the unbound listener is told, which is the reverse of
    // the visibility callbacks below.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public MasterIntroduceView_ onUnbind(OnModelUnboundListener<MasterIntroduceView_, Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final Holder object) {
    // The listener hears the new visibility state before MasterIntroduceView handles it.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public MasterIntroduceView_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MasterIntroduceView_, Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final Holder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public MasterIntroduceView_ onVisibilityChanged(OnModelVisibilityChangedListener<MasterIntroduceView_, Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public MasterIntroduceView_ resume(String resume) {
    onMutation();
    super.setResume(resume);
    return this;
  }

  public String resume() {
    return super.getResume();
  }

  @Override
  public MasterIntroduceView_ idImg(String idImg) {
    onMutation();
    super.setIdImg(idImg);
    return this;
  }

  public String idImg() {
    return super.getIdImg();
  }

  @Override
  public MasterIntroduceView_ vcrUrl(String vcrUrl) {
    onMutation();
    super.setVcrUrl(vcrUrl);
    return this;
  }

  public String vcrUrl() {
    return super.getVcrUrl();
  }

  @Override
  public MasterIntroduceView_ id(long id) {
    // The id overloads add nothing to EpoxyModel's behaviour; they only return
    // MasterIntroduceView_ so chained calls keep this class's setters.
    super.id(id);
    return this;
  }

  @Override
  public MasterIntroduceView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public MasterIntroduceView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public MasterIntroduceView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public MasterIntroduceView_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public MasterIntroduceView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public MasterIntroduceView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public MasterIntroduceView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public MasterIntroduceView_ show() {
    super.show();
    return this;
  }

  @Override
  public MasterIntroduceView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public MasterIntroduceView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected Holder createNewHolder(ViewParent parent) {
    // A fresh Holder is made for every view, and the parent is not consulted.
    return new Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // Used only while layout(int) has not set a layout for this model.
    return R.layout.view_master_introduce;
  }

  @Override
  public MasterIntroduceView_ reset() {
    // The four listeners are dropped before the superclass reset runs, so a reset model compares
    // as having no listeners.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof MasterIntroduceView_)) {
      return false;
    }
    // The base model fields are checked first, then listener presence. Two models holding
    // different non-null listeners therefore compare equal and do not count as changed.
    if (!super.equals(o)) {
      return false;
    }
    MasterIntroduceView_ that = (MasterIntroduceView_) o;
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // The strings use null-safe equals: two nulls match, but null against a value does not.
    if (getResume() != null ? !getResume().equals(that.getResume()) : that.getResume() != null) {
      return false;
    }
    if (getIdImg() != null ? !getIdImg().equals(that.getIdImg()) : that.getIdImg() != null) {
      return false;
    }
    if (getVcrUrl() != null ? !getVcrUrl().equals(that.getVcrUrl()) : that.getVcrUrl() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Follows equals field by field, and each present listener adds 1. Example: with no listeners
    // and all three strings null, result is super.hashCode() times 31 to the seventh power,
    // wrapping on int overflow.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getResume() != null ? getResume().hashCode() : 0);
    result = 31 * result + (getIdImg() != null ? getIdImg().hashCode() : 0);
    result = 31 * result + (getVcrUrl() != null ? getVcrUrl().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Listeners are left out; only the three strings come before the base description.
    return "MasterIntroduceView_{" +
        "resume=" + getResume() +
        ", idImg=" + getIdImg() +
        ", vcrUrl=" + getVcrUrl() +
        "}" + super.toString();
  }
}
