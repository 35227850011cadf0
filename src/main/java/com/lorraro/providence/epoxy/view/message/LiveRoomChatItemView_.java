/*
 * The concrete model for a live-room chat row. It adds the fluent setters of
 * LiveRoomChatItemViewBuilder, four optional lifecycle listeners, and the equality Epoxy uses to
 * diff rows. Every setter calls onMutation before writing, and addTo records the model's hashCode,
 * so handlePreBind and handlePostBind can check that nothing changed the model after it was added.
 * equals and hashCode cover message and notice, but count each listener only as present or absent.
 */
package com.lorraro.providence.epoxy.view.message;

import android.view.ViewParent;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.hyphenate.chat.EMMessage;
import com.lorraro.providence.R;

public class LiveRoomChatItemView_ extends LiveRoomChatItemView implements GeneratedModel<LiveRoomChatItemView.Holder>, LiveRoomChatItemViewBuilder {
  /**
   * Each listener stays null unless it is set through its builder method, and every use checks for
   * null first.
   */
  private OnModelBoundListener<LiveRoomChatItemView_, LiveRoomChatItemView.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<LiveRoomChatItemView_, LiveRoomChatItemView.Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<LiveRoomChatItemView_, LiveRoomChatItemView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<LiveRoomChatItemView_, LiveRoomChatItemView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // super.addTo puts the model into the controller; addWithDebugValidation then records its
    // hashCode for the later checks.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final LiveRoomChatItemView.Holder object, final int position) {
    // Runs before bind and throws if the hashCode no longer matches the one recorded at add time,
    // meaning an attribute changed after the model was added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final LiveRoomChatItemView.Holder object, int position) {
    // The bound listener runs after bind but before the second check, so a listener that changes
    // the model is caught as well.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public LiveRoomChatItemView_ onBind(OnModelBoundListener<LiveRoomChatItemView_, LiveRoomChatItemView.Holder> listener) {
    // onMutation comes before the write so Epoxy can reject a change to a model already added to a
    // controller. Every builder setter follows this order.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(LiveRoomChatItemView.Holder object) {
    // The model's own unbind runs first; the listener then receives the holder the row has just
    // released.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public LiveRoomChatItemView_ onUnbind(OnModelUnboundListener<LiveRoomChatItemView_, LiveRoomChatItemView.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final LiveRoomChatItemView.Holder object) {
    // The user's listener runs first, then the base handling. onVisibilityChanged below follows
    // the same order.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public LiveRoomChatItemView_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<LiveRoomChatItemView_, LiveRoomChatItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final LiveRoomChatItemView.Holder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public LiveRoomChatItemView_ onVisibilityChanged(OnModelVisibilityChangedListener<LiveRoomChatItemView_, LiveRoomChatItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public LiveRoomChatItemView_ message(EMMessage message) {
    onMutation();
    // message must be non-null here, because the Kotlin property is non-null and its setter throws
    // on null.
    super.setMessage(message);
    return this;
  }

  public EMMessage message() {
    // Reads the field directly rather than through the Kotlin getter, which would throw while the
    // lateinit field is unset. Here an unset message comes back as null.
    return super.message;
  }

  @Override
  public LiveRoomChatItemView_ notice(String notice) {
    onMutation();
    super.setNotice(notice);
    return this;
  }

  public String notice() {
    return super.getNotice();
  }

  @Override
  public LiveRoomChatItemView_ id(long id) {
    // The id, layout, spanSizeOverride, show and hide overrides only narrow the return type to
    // LiveRoomChatItemView_, so chained calls keep access to the builder methods.
    super.id(id);
    return this;
  }

  @Override
  public LiveRoomChatItemView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public LiveRoomChatItemView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public LiveRoomChatItemView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public LiveRoomChatItemView_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public LiveRoomChatItemView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public LiveRoomChatItemView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public LiveRoomChatItemView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public LiveRoomChatItemView_ show() {
    super.show();
    return this;
  }

  @Override
  public LiveRoomChatItemView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public LiveRoomChatItemView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected LiveRoomChatItemView.Holder createNewHolder(ViewParent parent) {
    // Returns a fresh, empty Holder; its bindView fills the view references before bind runs.
    return new LiveRoomChatItemView.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // This is the same layout as the class annotation, used when no layout was set through
    // layout().
    return R.layout.item_live_room_chat;
  }

  @Override
  public LiveRoomChatItemView_ reset() {
    // Clears the four listeners and the message field, then lets the base class reset its own
    // state.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    // The field is set to null directly, which the Kotlin setter would refuse. Bind's
    // isInitialized check then treats the message as unset and, with no notice, returns early.
    super.message = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof LiveRoomChatItemView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    LiveRoomChatItemView_ that = (LiveRoomChatItemView_) o;
    // Listeners count as equal when both are set or both are null, so a fresh lambda on each build
    // does not mark the row as changed.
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
    // This comparison is null-safe and uses EMMessage.equals: two null messages match, and a null
    // message never matches a set one.
    if (message != null ? !message.equals(that.message) : that.message != null) {
      return false;
    }
    if (getNotice() != null ? !getNotice().equals(that.getNotice()) : that.getNotice() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals field by field with the usual 31 multiplier. Listeners add only 1 or 0, so
    // models that equals treats as equal also hash alike. This is the value the add-time check
    // records and compares.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (message != null ? message.hashCode() : 0);
    result = 31 * result + (getNotice() != null ? getNotice().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists message and notice before the base model's own text; listeners are left out.
    return "LiveRoomChatItemView_{" +
        "message=" + message +
        ", notice=" + getNotice() +
        "}" + super.toString();
  }
}
