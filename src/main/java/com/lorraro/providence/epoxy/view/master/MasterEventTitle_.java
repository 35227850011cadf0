/*
 * Turns MasterEventTitle into a concrete Epoxy row model that uses the adapter_master_event_title
 * layout and can carry optional bind, unbind and visibility callbacks. Each listener setter calls
 * onMutation before storing its callback. The adapter's pre-bind, post-bind, unbind and visibility
 * hooks then fire the stored callback and call through to the parent. Debug validation covers the
 * model's whole life: addTo arms it, and both bind hooks check that the model still matches what
 * was added. equals and hashCode only look at whether each listener is set, so swapping one
 * listener object for another does not make two models unequal.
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

public class MasterEventTitle_ extends MasterEventTitle implements GeneratedModel<MasterEventTitle.EmptyHolder>, MasterEventTitleBuilder {
  /**
   * Each listener slot is null until its setter runs, and reset sets it back to null. Every hook
   * below skips a null slot, so no listener is ever required.
   */
  private OnModelBoundListener<MasterEventTitle_, MasterEventTitle.EmptyHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<MasterEventTitle_, MasterEventTitle.EmptyHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<MasterEventTitle_, MasterEventTitle.EmptyHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<MasterEventTitle_, MasterEventTitle.EmptyHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Arms Epoxy's debug validation once the parent has added the model to the controller. The
    // checks in handlePreBind and handlePostBind compare against this added state.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final MasterEventTitle.EmptyHolder object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final MasterEventTitle.EmptyHolder object, int position) {
    // The bound listener fires after the row is bound and gets the row position. It must leave the
    // model unchanged, because the check that follows reports any change made during binding.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public MasterEventTitle_ onBind(OnModelBoundListener<MasterEventTitle_, MasterEventTitle.EmptyHolder> listener) {
    // onMutation runs before the field is written, so Epoxy can flag a listener set on a model
    // that is already in a controller. Every setter in this class uses the same order.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(MasterEventTitle.EmptyHolder object) {
    // The parent unbinds before the unbound listener is told. The visibility hooks use the reverse
    // order: listener first, parent second.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public MasterEventTitle_ onUnbind(OnModelUnboundListener<MasterEventTitle_, MasterEventTitle.EmptyHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final MasterEventTitle.EmptyHolder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public MasterEventTitle_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MasterEventTitle_, MasterEventTitle.EmptyHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final MasterEventTitle.EmptyHolder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public MasterEventTitle_ onVisibilityChanged(OnModelVisibilityChangedListener<MasterEventTitle_, MasterEventTitle.EmptyHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The id, layout, span and show/hide overrides only forward to EpoxyModel and return this typed
   * as MasterEventTitle_. That keeps a chain able to reach the listener setters after any of them.
   */
  @Override
  public MasterEventTitle_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public MasterEventTitle_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public MasterEventTitle_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public MasterEventTitle_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public MasterEventTitle_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public MasterEventTitle_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public MasterEventTitle_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public MasterEventTitle_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public MasterEventTitle_ show() {
    super.show();
    return this;
  }

  @Override
  public MasterEventTitle_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public MasterEventTitle_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected MasterEventTitle.EmptyHolder createNewHolder(ViewParent parent) {
    // The holder keeps no view references, so a fresh EmptyHolder is made for every view, whatever
    // the parent.
    return new MasterEventTitle.EmptyHolder();
  }

  @Override
  protected int getDefaultLayout() {
    // Epoxy uses this layout only when layout() has not been called on the model.
    return R.layout.adapter_master_event_title;
  }

  @Override
  public MasterEventTitle_ reset() {
    // Only the four listener slots are cleared here; everything else is left to the parent's
    // reset, which runs after them.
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
    if (!(o instanceof MasterEventTitle_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    MasterEventTitle_ that = (MasterEventTitle_) o;
    // Only presence is compared. A model with a listener equals one with a different listener, but
    // not one with no listener in that slot.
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
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each set listener adds 1 and each unset one adds 0, and the running total is multiplied by
    // 31 before every step, wrapping on int overflow. Example: with super.hashCode() = h and only
    // the bound listener set, the steps give 31h+1, then 961h+31, then 29791h+961, and finally
    // 923521h+29791.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // There are no own fields to print, so the result is the class name and empty braces followed
    // by the parent's string.
    return "MasterEventTitle_{" +
        "}" + super.toString();
  }
}
