/*
 * Makes MasterEventView a concrete Epoxy row that uses adapter_master_event and carries a time
 * string, a content string and a showLine flag, plus optional bind, unbind and visibility
 * listeners. Every setter calls onMutation before writing, so Epoxy's debug validation, armed in
 * addTo, can catch changes made after the model was added. The pre-bind and post-bind hooks then
 * confirm the state has not changed. The three data values take part in equals, hashCode and
 * toString, but listeners count only by presence. So a model with new text differs from the one
 * before it, while a model with a new listener object does not.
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

public class MasterEventView_ extends MasterEventView implements GeneratedModel<MasterEventView.Holder>, MasterEventViewBuilder {
  /**
   * Listener slots start null, are filled by the matching setter and are cleared by reset. Each
   * hook skips its listener when the slot is null.
   */
  private OnModelBoundListener<MasterEventView_, MasterEventView.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<MasterEventView_, MasterEventView.Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<MasterEventView_, MasterEventView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<MasterEventView_, MasterEventView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // After the parent adds the model, this arms debug validation, which the two bind hooks use to
    // detect later changes.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final MasterEventView.Holder object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final MasterEventView.Holder object, int position) {
    // Runs after the view is bound. The listener sees this model, its Holder and the position, and
    // must not change time, content or showLine, since the check below would report that.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public MasterEventView_ onBind(OnModelBoundListener<MasterEventView_, MasterEventView.Holder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(MasterEventView.Holder object) {
    // The parent's unbind runs before the unbound listener, so the listener is told last.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public MasterEventView_ onUnbind(OnModelUnboundListener<MasterEventView_, MasterEventView.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final MasterEventView.Holder object) {
    // Here the listener is called before the parent handles the same visibility state, the
    // opposite order from unbind.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public MasterEventView_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MasterEventView_, MasterEventView.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final MasterEventView.Holder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public MasterEventView_ onVisibilityChanged(OnModelVisibilityChangedListener<MasterEventView_, MasterEventView.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public MasterEventView_ time(String time) {
    // onMutation is called before setTime so a change to a model that is already added can be
    // flagged. A null time is accepted; equals, hashCode and toString all handle it.
    onMutation();
    super.setTime(time);
    return this;
  }

  /**
   * Getter overload sharing the setter's name. It reads through the parent's getTime rather than a
   * field of its own.
   */
  public String time() {
    return super.getTime();
  }

  @Override
  public MasterEventView_ content(String content) {
    // Same order as time: the mutation check first, then the parent's setter.
    onMutation();
    super.setContent(content);
    return this;
  }

  public String content() {
    return super.getContent();
  }

  @Override
  public MasterEventView_ showLine(boolean showLine) {
    // The flag follows the same check-then-write order. Its value takes part in equals and adds 1
    // or 0 to hashCode.
    onMutation();
    super.setShowLine(showLine);
    return this;
  }

  public boolean showLine() {
    return super.getShowLine();
  }

  /**
   * The id, layout, span and show/hide overrides only forward to EpoxyModel and return this typed
   * as MasterEventView_, so chained calls can still reach time, content and showLine.
   */
  @Override
  public MasterEventView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public MasterEventView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public MasterEventView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public MasterEventView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public MasterEventView_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public MasterEventView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public MasterEventView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public MasterEventView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public MasterEventView_ show() {
    super.show();
    return this;
  }

  @Override
  public MasterEventView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public MasterEventView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected MasterEventView.Holder createNewHolder(ViewParent parent) {
    // A new Holder is made for each view, whatever the parent passed in.
    return new MasterEventView.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // Epoxy uses this layout only when layout() has not overridden it on the model.
    return R.layout.adapter_master_event;
  }

  @Override
  public MasterEventView_ reset() {
    // Only the listener slots are cleared here. time, content and showLine are not touched by this
    // method itself.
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
    if (!(o instanceof MasterEventView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    MasterEventView_ that = (MasterEventView_) o;
    // Listeners are compared only by whether they are set, never by identity.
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
    // Null-safe comparison: two null times are equal, a null and a non-null time are not, and
    // otherwise String.equals decides. content is compared the same way below.
    if (getTime() != null ? !getTime().equals(that.getTime()) : that.getTime() != null) {
      return false;
    }
    if (getContent() != null ? !getContent().equals(that.getContent()) : that.getContent() != null) {
      return false;
    }
    // The booleans are compared directly, since they cannot be null.
    if (getShowLine() != that.getShowLine()) {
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
    // Each string adds its own hash, or 0 when null, after the running total is multiplied by 31.
    // showLine then adds 1 or 0. This keeps equal models, as equals defines them, at equal hash
    // values.
    result = 31 * result + (getTime() != null ? getTime().hashCode() : 0);
    result = 31 * result + (getContent() != null ? getContent().hashCode() : 0);
    result = 31 * result + (getShowLine() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists time, content and showLine, printing a null string as the text null, then appends the
    // parent's string.
    return "MasterEventView_{" +
        "time=" + getTime() +
        ", content=" + getContent() +
        ", showLine=" + getShowLine() +
        "}" + super.toString();
  }
}
