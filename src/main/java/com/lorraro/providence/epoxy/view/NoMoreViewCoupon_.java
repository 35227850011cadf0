/*
 * Epoxy model for the coupon no-more row: it extends NoMoreViewCoupon, inflates
 * R.layout.item_no_more_xk1 into a new NoMoreViewCoupon.Holder, and adds chaining setters for the
 * block and blocks lambdas plus four optional lifecycle listeners. Each setter calls onMutation
 * before writing, and the bind hooks verify that nothing has changed since the model was added.
 * The two lambdas are stored in the parent's fields, read back directly from them, and cleared
 * here by reset.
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
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class NoMoreViewCoupon_ extends NoMoreViewCoupon implements GeneratedModel<NoMoreViewCoupon.Holder>, NoMoreViewCouponBuilder {
  /**
   * Listener slots filled by onBind, onUnbind and the two visibility setters; all four start as
   * null, and reset sets them back to null.
   */
  private OnModelBoundListener<NoMoreViewCoupon_, NoMoreViewCoupon.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<NoMoreViewCoupon_, NoMoreViewCoupon.Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<NoMoreViewCoupon_, NoMoreViewCoupon.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<NoMoreViewCoupon_, NoMoreViewCoupon.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Parent addTo runs first; addWithDebugValidation then ties the model to the controller for the
   * bind-time checks below.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * A check only: any change since the model was added is reported with the first message and the
   * position.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final NoMoreViewCoupon.Holder object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Listener first, check second, so changes made by the bound listener itself are caught with the
   * bind-call message.
   */
  @Override
  public void handlePostBind(final NoMoreViewCoupon.Holder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * The setters here all call onMutation before assigning, so its check runs while the previous
   * value is still stored.
   */
  @Override
  public NoMoreViewCoupon_ onBind(OnModelBoundListener<NoMoreViewCoupon_, NoMoreViewCoupon.Holder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Parent cleanup happens before the unbound listener is called.
   */
  @Override
  public void unbind(NoMoreViewCoupon.Holder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public NoMoreViewCoupon_ onUnbind(OnModelUnboundListener<NoMoreViewCoupon_, NoMoreViewCoupon.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Listener before parent here, the reverse of the order in unbind.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, final NoMoreViewCoupon.Holder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public NoMoreViewCoupon_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<NoMoreViewCoupon_, NoMoreViewCoupon.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Forwards the visible percentages and pixel sizes to the listener before the parent sees them.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final NoMoreViewCoupon.Holder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public NoMoreViewCoupon_ onVisibilityChanged(OnModelVisibilityChangedListener<NoMoreViewCoupon_, NoMoreViewCoupon.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Writes through the parent's setBlock after onMutation; the getter below reads the parent field
   * directly.
   */
  @Override
  public NoMoreViewCoupon_ block(Function0<Unit> block) {
    onMutation();
    super.setBlock(block);
    return this;
  }

  public Function0<Unit> block() {
    return super.block;
  }

  /**
   * Same pattern as block, for the separate blocks lambda.
   */
  @Override
  public NoMoreViewCoupon_ blocks(Function0<Unit> blocks) {
    onMutation();
    super.setBlocks(blocks);
    return this;
  }

  public Function0<Unit> blocks() {
    return super.blocks;
  }

  /**
   * The overrides from here to hide only call EpoxyModel and return this typed as
   * NoMoreViewCoupon_ for chaining.
   */
  @Override
  public NoMoreViewCoupon_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public NoMoreViewCoupon_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public NoMoreViewCoupon_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public NoMoreViewCoupon_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public NoMoreViewCoupon_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public NoMoreViewCoupon_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public NoMoreViewCoupon_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public NoMoreViewCoupon_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public NoMoreViewCoupon_ show() {
    super.show();
    return this;
  }

  @Override
  public NoMoreViewCoupon_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public NoMoreViewCoupon_ hide() {
    super.hide();
    return this;
  }

  /**
   * One new Holder per created view; the parent is not consulted.
   */
  @Override
  protected NoMoreViewCoupon.Holder createNewHolder(ViewParent parent) {
    return new NoMoreViewCoupon.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.item_no_more_xk1;
  }

  /**
   * Clears the four listeners and both lambda fields, then runs the parent reset, so a reused
   * model starts with nothing set.
   */
  @Override
  public NoMoreViewCoupon_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.block = null;
    super.blocks = null;
    super.reset();
    return this;
  }

  /**
   * Parent equality plus presence checks: the listeners, block and blocks match when both sides
   * have them set or both lack them. Example: a model with block set and blocks null differs from
   * one with both set, whatever the lambdas do.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof NoMoreViewCoupon_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    NoMoreViewCoupon_ that = (NoMoreViewCoupon_) o;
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
    if ((block == null) != (that.block == null)) {
      return false;
    }
    if ((blocks == null) != (that.blocks == null)) {
      return false;
    }
    return true;
  }

  /**
   * The hash follows equals: each of the six optional values adds 1 or 0, folded in with 31.
   * Example: a parent hash h with only blocks set gives 31 to the sixth times h, plus 1.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (block != null ? 1 : 0);
    result = 31 * result + (blocks != null ? 1 : 0);
    return result;
  }

  /**
   * Prints the class name with empty braces, then the parent's text.
   */
  @Override
  public String toString() {
    return "NoMoreViewCoupon_{" +
        "}" + super.toString();
  }
}
