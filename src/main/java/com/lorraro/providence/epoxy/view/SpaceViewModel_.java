/*
 * Epoxy model that builds a SpaceView in code instead of inflating a layout; it is the model that
 * the spaceView block adds. Setting viewHeight or color stores the value and marks a bit in a
 * BitSet, and bind applies only the marked attributes. Listeners and bind-time checks work as in
 * the other models, and getSpanSize makes the row fill the whole grid width.
 */
package com.lorraro.providence.epoxy.view;

import android.graphics.Color;
import android.view.ViewGroup;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import java.util.BitSet;

public class SpaceViewModel_ extends EpoxyModel<SpaceView> implements GeneratedModel<SpaceView>, SpaceViewModelBuilder {
  private OnModelBoundListener<SpaceViewModel_, SpaceView> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<SpaceViewModel_, SpaceView> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<SpaceViewModel_, SpaceView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<SpaceViewModel_, SpaceView> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Bit 0 records that viewHeight was set and bit 1 that color was set, which lets bind tell an
   * unset attribute from one set to 0.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(2);
  private int viewHeight_int = 0;
  private int color_int = 0;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Creates the view with match-parent width and wrap-content height. Because params already
   * exist, setViewHeight later keeps that width and replaces only the height, for example with 24.
   */
  @Override
  public SpaceView buildView(ViewGroup parent) {
    SpaceView v = new SpaceView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  /**
   * The view always comes from buildView and never from a layout resource, so choosing one is
   * rejected at once.
   */
  @Override
  public SpaceViewModel_ layout(int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  /**
   * Same reason as layout(): this model has no layout resource to give.
   */
  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  /**
   * Returns a fixed 0 instead of a type derived from a layout, which this model does not have.
   */
  @Override
  protected int getViewType() {
    return 0;
  }

  /**
   * Applies the attributes in bit order, height then colour, and skips any whose bit is clear.
   * Example: a model built with only color("#000000") calls setColor and leaves the view's current
   * height untouched.
   */
  @Override
  public void bind(SpaceView object) {
    super.bind(object);
    if (assignedAttributes_epoxyGeneratedModel.get(0)) {
      object.setViewHeight(viewHeight_int);
    }
    if (assignedAttributes_epoxyGeneratedModel.get(1)) {
      object.setColor(color_int);
    }
  }

  /**
   * Reports, with the position, any change to the model between adding and binding.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final SpaceView object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The bound listener runs before the check, so a listener that changes the model is reported as
   * a change during bind.
   */
  @Override
  public void handlePostBind(final SpaceView object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public SpaceViewModel_ onBind(OnModelBoundListener<SpaceViewModel_, SpaceView> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(SpaceView object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public SpaceViewModel_ onUnbind(OnModelUnboundListener<SpaceViewModel_, SpaceView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final SpaceView object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public SpaceViewModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<SpaceViewModel_, SpaceView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final SpaceView object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public SpaceViewModel_ onVisibilityChanged(OnModelVisibilityChangedListener<SpaceViewModel_, SpaceView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Marks bit 0 first, so bind will apply the height even when it is 0.
   */
  @Override
  public SpaceViewModel_ viewHeight(int viewHeight) {
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.viewHeight_int = viewHeight;
    return this;
  }

  public int viewHeight() {
    return viewHeight_int;
  }

  /**
   * Marks bit 1; once set, a colour of 0 is still applied, which makes the background transparent.
   */
  @Override
  public SpaceViewModel_ color(int color) {
    assignedAttributes_epoxyGeneratedModel.set(1);
    onMutation();
    this.color_int = color;
    return this;
  }

  /**
   * Parses the string, then reuses the int setter, so the bit and onMutation handling are shared;
   * "#FF0000" becomes opaque red.
   */
  @Override
  public SpaceViewModel_ color(String color) {
    return color(Color.parseColor(color));
  }

  public int color() {
    return color_int;
  }

  @Override
  public SpaceViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public SpaceViewModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public SpaceViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public SpaceViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public SpaceViewModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public SpaceViewModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public SpaceViewModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public SpaceViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public SpaceViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public SpaceViewModel_ hide() {
    super.hide();
    return this;
  }

  /**
   * Clears the listeners, both bits and both values, so a reset model applies nothing at bind
   * until its setters run again.
   */
  @Override
  public SpaceViewModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    this.viewHeight_int = 0;
    this.color_int = 0;
    super.reset();
    return this;
  }

  /**
   * Beyond the parent checks, listeners count by presence, while height and colour count by value.
   * Example: two spacers with the same id and height 24 but colours 0 and 1 are not equal.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof SpaceViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    SpaceViewModel_ that = (SpaceViewModel_) o;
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
    if (viewHeight_int != that.viewHeight_int) {
      return false;
    }
    if (color_int != that.color_int) {
      return false;
    }
    return true;
  }

  /**
   * Height and colour enter the hash as raw ints after the four listener presence bits, each step
   * multiplying by 31. Example: a parent hash h, no listeners, height 2 and colour 0 give 31 to
   * the sixth times h, plus 62.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + viewHeight_int;
    result = 31 * result + color_int;
    return result;
  }

  /**
   * Shows both stored values, for example viewHeight_int=24, color_int=0, before the parent's
   * text.
   */
  @Override
  public String toString() {
    return "SpaceViewModel_{" +
        "viewHeight_int=" + viewHeight_int +
        ", color_int=" + color_int +
        "}" + super.toString();
  }

  /**
   * Takes the whole row in a grid: with 3 spans per row this returns 3, whatever the position or
   * item count.
   */
  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }
}
