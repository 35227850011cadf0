/*
 * Epoxy model for the plain empty-state row that SysNotificationController uses. It extends
 * EmptyDataView with optional bind, unbind and visibility listeners and a chainable contentStr
 * setter. Setters run onMutation first, so an added model refuses changes. addTo and the bind
 * hooks compare the model's hash now with the hash recorded when it was added, and that hash
 * covers the message and whether each listener is set. equals uses the same fields, so Epoxy
 * rebinds the row when its message changes.
 */
package com.lorraro.providence.epoxy.view;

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

public class EmptyDataView_ extends EmptyDataView implements GeneratedModel<EmptyDataView.Holder>, EmptyDataViewBuilder {
  /**
   * Optional listeners: null means no callback, and reset clears each one.
   */
  private OnModelBoundListener<EmptyDataView_, EmptyDataView.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<EmptyDataView_, EmptyDataView.Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<EmptyDataView_, EmptyDataView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<EmptyDataView_, EmptyDataView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Adds to the controller first, then records the hash that later checks compare against.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final EmptyDataView.Holder object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final EmptyDataView.Holder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public EmptyDataView_ onBind(OnModelBoundListener<EmptyDataView_, EmptyDataView.Holder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(EmptyDataView.Holder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public EmptyDataView_ onUnbind(OnModelUnboundListener<EmptyDataView_, EmptyDataView.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final EmptyDataView.Holder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public EmptyDataView_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<EmptyDataView_, EmptyDataView.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final EmptyDataView.Holder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public EmptyDataView_ onVisibilityChanged(OnModelVisibilityChangedListener<EmptyDataView_, EmptyDataView.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public EmptyDataView_ contentStr(String contentStr) {
    onMutation();
    super.setContentStr(contentStr);
    return this;
  }

  /**
   * Getter of the same name, reading the base class's value.
   */
  public String contentStr() {
    return super.getContentStr();
  }

  @Override
  public EmptyDataView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public EmptyDataView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public EmptyDataView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public EmptyDataView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public EmptyDataView_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public EmptyDataView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public EmptyDataView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public EmptyDataView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public EmptyDataView_ show() {
    super.show();
    return this;
  }

  @Override
  public EmptyDataView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public EmptyDataView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected EmptyDataView.Holder createNewHolder(ViewParent parent) {
    return new EmptyDataView.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.item_empty_data;
  }

  @Override
  public EmptyDataView_ reset() {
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
    if (!(o instanceof EmptyDataView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    EmptyDataView_ that = (EmptyDataView_) o;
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
    // A null-safe comparison: both messages null counts as equal, while null against any string
    // does not.
    if (getContentStr() != null ? !getContentStr().equals(that.getContentStr()) : that.getContentStr() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    // A null message contributes 0.
    result = 31 * result + (getContentStr() != null ? getContentStr().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "EmptyDataView_{" +
        "contentStr=" + getContentStr() +
        "}" + super.toString();
  }
}
