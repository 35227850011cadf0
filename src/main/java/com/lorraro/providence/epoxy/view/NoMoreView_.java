/*
 * Epoxy model for the plain no-more row: it extends NoMoreView, inflates R.layout.item_no_more and
 * binds it with an EmptyHolder, so there is nothing to fill in at bind time. The class adds only
 * chaining setters and four optional lifecycle listeners. The setters call onMutation before
 * writing, the bind hooks check that the model has not changed since it was added, and reset
 * clears the listeners.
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

public class NoMoreView_ extends NoMoreView implements GeneratedModel<EmptyHolder>, NoMoreViewBuilder {
  /**
   * Optional callbacks: each stays null until its setter runs and is called only when non-null.
   */
  private OnModelBoundListener<NoMoreView_, EmptyHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<NoMoreView_, EmptyHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<NoMoreView_, EmptyHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<NoMoreView_, EmptyHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Adds through the parent, then registers the controller through addWithDebugValidation for the
   * bind-time checks.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Before binding, reports any change to the model since it was added and names the adapter
   * position.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final EmptyHolder object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The bound listener runs before the check, so it cannot change the model unnoticed.
   */
  @Override
  public void handlePostBind(final EmptyHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * onMutation comes before the assignment in every setter of this class.
   */
  @Override
  public NoMoreView_ onBind(OnModelBoundListener<NoMoreView_, EmptyHolder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Parent unbind first, then the unbound listener, so the listener sees the holder after cleanup.
   */
  @Override
  public void unbind(EmptyHolder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public NoMoreView_ onUnbind(OnModelUnboundListener<NoMoreView_, EmptyHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The listener hears about the new state before the parent does.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, final EmptyHolder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public NoMoreView_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<NoMoreView_, EmptyHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The visible fractions and pixel sizes reach the listener unchanged, and then the parent.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final EmptyHolder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public NoMoreView_ onVisibilityChanged(OnModelVisibilityChangedListener<NoMoreView_, EmptyHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The id, layout, span and show/hide overrides only delegate to EpoxyModel and return this as
   * NoMoreView_, which keeps builder chains typed.
   */
  @Override
  public NoMoreView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public NoMoreView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public NoMoreView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public NoMoreView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public NoMoreView_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public NoMoreView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public NoMoreView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public NoMoreView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public NoMoreView_ show() {
    super.show();
    return this;
  }

  @Override
  public NoMoreView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public NoMoreView_ hide() {
    super.hide();
    return this;
  }

  /**
   * EmptyHolder binds nothing, so every created view gets a fresh one and the parent is ignored.
   */
  @Override
  protected EmptyHolder createNewHolder(ViewParent parent) {
    return new EmptyHolder();
  }

  /**
   * Default layout for this row, used when layout() sets no other resource.
   */
  @Override
  protected int getDefaultLayout() {
    return R.layout.item_no_more;
  }

  /**
   * Sets the four listeners to null, runs the parent reset and returns this.
   */
  @Override
  public NoMoreView_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.reset();
    return this;
  }

  /**
   * Past the identity, type and parent checks, the only state compared is whether each listener is
   * set. Example: two models with the same id and different non-null bound listeners can be equal.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof NoMoreView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    NoMoreView_ that = (NoMoreView_) o;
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

  /**
   * Consistent with equals: each listener adds 1 if set and 0 if not, folded in with 31. Example:
   * a parent hash h with only the bound listener set gives 31 to the fourth times h, plus 31
   * cubed.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    return result;
  }

  /**
   * The class has no fields of its own to show, so only its name and braces come before the
   * parent's text.
   */
  @Override
  public String toString() {
    return "NoMoreView_{" +
        "}" + super.toString();
  }
}
