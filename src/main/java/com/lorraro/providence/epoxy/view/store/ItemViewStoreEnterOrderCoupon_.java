/*
 * Backs one coupon row in an Epoxy list by extending ItemViewStoreEnterOrderCoupon, adding the
 * builder's chainable setters and keeping four optional lifecycle listeners. Every content or
 * listener setter calls onMutation first, so a model already handed to a controller cannot change
 * unnoticed. addTo stores the model's hash, which handlePreBind and handlePostBind check around
 * each bind. For diffing, equals and hashCode compare both beans by value, but the listeners and
 * the block only by whether they are set. Without a layout call, rows inflate
 * item_view_enter_order_coupon.
 */
package com.lorraro.providence.epoxy.view.store;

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
import com.lorraro.providence.entity.ConfirmOrderBean;
import com.lorraro.providence.entity.GoodsEnterOrderBean;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class ItemViewStoreEnterOrderCoupon_ extends ItemViewStoreEnterOrderCoupon implements GeneratedModel<ItemViewStoreEnterOrderCoupon.Holder>, ItemViewStoreEnterOrderCouponBuilder {
  /**
   * Called after every bind with this model, the holder and the position; left null when no one
   * asked for it.
   */
  private OnModelBoundListener<ItemViewStoreEnterOrderCoupon_, ItemViewStoreEnterOrderCoupon.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<ItemViewStoreEnterOrderCoupon_, ItemViewStoreEnterOrderCoupon.Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<ItemViewStoreEnterOrderCoupon_, ItemViewStoreEnterOrderCoupon.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<ItemViewStoreEnterOrderCoupon_, ItemViewStoreEnterOrderCoupon.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * The base class adds the model, then addWithDebugValidation records its hash at the time of
   * adding, as the reference for the bind-time checks.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Before binding, a hash that differs from the one recorded at add time means a setter ran after
   * the model was added, and this message is reported together with the position.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final ItemViewStoreEnterOrderCoupon.Holder object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The listener runs before the hash check, so a listener that changes this model while it is
   * being bound is reported rather than ignored.
   */
  @Override
  public void handlePostBind(final ItemViewStoreEnterOrderCoupon.Holder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * onMutation runs before the listener is stored, so a change to an added model is caught while
   * the old listener is still in place.
   */
  @Override
  public ItemViewStoreEnterOrderCoupon_ onBind(OnModelBoundListener<ItemViewStoreEnterOrderCoupon_, ItemViewStoreEnterOrderCoupon.Holder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The superclass unbinds first, and only then is the listener told, with the same holder.
   */
  @Override
  public void unbind(ItemViewStoreEnterOrderCoupon.Holder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public ItemViewStoreEnterOrderCoupon_ onUnbind(OnModelUnboundListener<ItemViewStoreEnterOrderCoupon_, ItemViewStoreEnterOrderCoupon.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The listener hears about the new state before the base class does, which is the opposite order
   * to unbind.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, final ItemViewStoreEnterOrderCoupon.Holder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public ItemViewStoreEnterOrderCoupon_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ItemViewStoreEnterOrderCoupon_, ItemViewStoreEnterOrderCoupon.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Both percentages and both pixel sizes reach the listener unchanged, and then the base class.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final ItemViewStoreEnterOrderCoupon.Holder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public ItemViewStoreEnterOrderCoupon_ onVisibilityChanged(OnModelVisibilityChangedListener<ItemViewStoreEnterOrderCoupon_, ItemViewStoreEnterOrderCoupon.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Goes through onMutation and then the superclass setter; an equal replacement bean leaves
   * equals unchanged, so it does not cause a rebind on its own.
   */
  @Override
  public ItemViewStoreEnterOrderCoupon_ goodsEnterBean(GoodsEnterOrderBean goodsEnterBean) {
    onMutation();
    super.setGoodsEnterBean(goodsEnterBean);
    return this;
  }

  public GoodsEnterOrderBean goodsEnterBean() {
    return super.getGoodsEnterBean();
  }

  /**
   * Compared with equals, so a coupon that is equal to the current one counts as no change for
   * diffing, while a null and a non-null coupon differ.
   */
  @Override
  public ItemViewStoreEnterOrderCoupon_ couponBean(ConfirmOrderBean.CouponBean couponBean) {
    onMutation();
    super.setCouponBean(couponBean);
    return this;
  }

  public ConfirmOrderBean.CouponBean couponBean() {
    return super.getCouponBean();
  }

  /**
   * Only whether a block is set enters equals and hashCode, so replacing one non-null block with
   * another is invisible to diffing.
   */
  @Override
  public ItemViewStoreEnterOrderCoupon_ block(Function0<Unit> block) {
    onMutation();
    super.setBlock(block);
    return this;
  }

  public Function0<Unit> block() {
    return super.getBlock();
  }

  /**
   * The id overloads forward to the base model and return this as the subclass type, so a chain
   * can continue with coupon setters.
   */
  @Override
  public ItemViewStoreEnterOrderCoupon_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ItemViewStoreEnterOrderCoupon_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ItemViewStoreEnterOrderCoupon_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ItemViewStoreEnterOrderCoupon_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ItemViewStoreEnterOrderCoupon_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public ItemViewStoreEnterOrderCoupon_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public ItemViewStoreEnterOrderCoupon_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ItemViewStoreEnterOrderCoupon_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public ItemViewStoreEnterOrderCoupon_ show() {
    super.show();
    return this;
  }

  @Override
  public ItemViewStoreEnterOrderCoupon_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ItemViewStoreEnterOrderCoupon_ hide() {
    super.hide();
    return this;
  }

  /**
   * The parent is not used; each new view gets a fresh Holder.
   */
  @Override
  protected ItemViewStoreEnterOrderCoupon.Holder createNewHolder(ViewParent parent) {
    return new ItemViewStoreEnterOrderCoupon.Holder();
  }

  /**
   * Used only when layout(int) was not given a resource.
   */
  @Override
  protected int getDefaultLayout() {
    return R.layout.item_view_enter_order_coupon;
  }

  /**
   * Drops all four listeners here and then lets the superclass reset its own state.
   */
  @Override
  public ItemViewStoreEnterOrderCoupon_ reset() {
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
    if (!(o instanceof ItemViewStoreEnterOrderCoupon_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ItemViewStoreEnterOrderCoupon_ that = (ItemViewStoreEnterOrderCoupon_) o;
    // Listeners take part only as set or unset, so two models holding different non-null listeners
    // compare equal.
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
    // Null-safe value comparison of the order bean: equal if both are null or if the first bean's
    // equals accepts the second.
    if (getGoodsEnterBean() != null ? !getGoodsEnterBean().equals(that.getGoodsEnterBean()) : that.getGoodsEnterBean() != null) {
      return false;
    }
    // The same null-safe value check, applied to the coupon.
    if (getCouponBean() != null ? !getCouponBean().equals(that.getCouponBean()) : that.getCouponBean() != null) {
      return false;
    }
    if ((getBlock() == null) != (that.getBlock() == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Uses the same fields as equals so that equal models hash alike. For example, with no
    // listeners, both beans null and a set block, the result is super.hashCode() times 31^7 plus
    // 1, with int overflow wrapping around.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getGoodsEnterBean() != null ? getGoodsEnterBean().hashCode() : 0);
    result = 31 * result + (getCouponBean() != null ? getCouponBean().hashCode() : 0);
    result = 31 * result + (getBlock() != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Shows both beans and then the base model's string; the listeners and the block are left out.
    return "ItemViewStoreEnterOrderCoupon_{" +
        "goodsEnterBean=" + getGoodsEnterBean() +
        ", couponBean=" + getCouponBean() +
        "}" + super.toString();
  }
}
