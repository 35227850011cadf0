/*
 * Wraps the cart-row list model for Epoxy with chainable setters for itemBean, block and index,
 * plus four lifecycle-listener slots. Every property setter calls onMutation() first, writes
 * through the parent's setter and returns this. addTo saves the model's state with debug
 * validation, and handlePreBind and handlePostBind compare the current hashCode against it, so
 * properties must be set before the model is added. Bind, unbind and visibility events are passed
 * on to whichever listeners are set. equals and hashCode treat listeners by presence only and the
 * three properties by value, which decides whether a diff rebinds the row.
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
import com.lorraro.providence.entity.CartAllBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Generated file. Do not modify! */
public class ItemViewCart_ extends com.lorraro.providence.epoxy.view.store.ItemViewCart implements GeneratedModel<ItemViewCart.Holder>, com.lorraro.providence.epoxy.view.store.ItemViewCartBuilder {
  /**
   * Set through onBind and invoked from handlePostBind when not null.
   */
  private OnModelBoundListener<ItemViewCart_, com.lorraro.providence.epoxy.view.store.ItemViewCart.Holder> onModelBoundListener_epoxyGeneratedModel;

  /**
   * Set through onUnbind and called after the parent's unbind.
   */
  private OnModelUnboundListener<ItemViewCart_, com.lorraro.providence.epoxy.view.store.ItemViewCart.Holder> onModelUnboundListener_epoxyGeneratedModel;

  /**
   * Set through onVisibilityStateChanged(listener) and called ahead of the parent's handler.
   */
  private OnModelVisibilityStateChangedListener<ItemViewCart_, com.lorraro.providence.epoxy.view.store.ItemViewCart.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  /**
   * Set through onVisibilityChanged(listener) and given the percentages and pixel sizes ahead of
   * the parent's handler.
   */
  private OnModelVisibilityChangedListener<ItemViewCart_, com.lorraro.providence.epoxy.view.store.ItemViewCart.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Saves the state used by the two bind-time validation calls; without it they would have
    // nothing to compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder epoxyHolder, final ItemViewCart.Holder holder,
      final int position) {
    // Fails the bind when a setter changed the model after it was added, detected through a
    // different hashCode.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final ItemViewCart.Holder holder, final int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      // Calling the listener before the check means any change the listener makes to this model is
      // reported as a change during the bind call.
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public ItemViewCart_ onBind(
      OnModelBoundListener<ItemViewCart_, ItemViewCart.Holder> listener) {
    // onMutation rejects the change before the field is written if the model is already added.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(ItemViewCart.Holder holder) {
    // The listener runs only after the parent has unbound the holder.
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public ItemViewCart_ onUnbind(
      OnModelUnboundListener<ItemViewCart_, ItemViewCart.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ItemViewCart.Holder holder) {
    // The listener is notified before the parent's handler, the opposite order to unbind.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public ItemViewCart_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ItemViewCart_, ItemViewCart.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ItemViewCart.Holder holder) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public ItemViewCart_ onVisibilityChanged(
      OnModelVisibilityChangedListener<ItemViewCart_, ItemViewCart.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ItemViewCart_ itemBean(CartAllBean.CartItemBean itemBean) {
    onMutation();
    // Written through the parent's setter; being part of equals and hashCode, a change after add
    // is caught when the row binds.
    super.setItemBean(itemBean);
    return this;
  }

  public CartAllBean.CartItemBean itemBean() {
    return super.getItemBean();
  }

  @Override
  public ItemViewCart_ block(
      Function3<? super Integer, ? super CartAllBean.CartItemBean, ? super Integer, Unit> block) {
    onMutation();
    super.setBlock(block);
    return this;
  }

  public Function3<? super Integer, ? super CartAllBean.CartItemBean, ? super Integer, Unit> block(
      ) {
    return super.getBlock();
  }

  @Override
  public ItemViewCart_ index(Integer index) {
    onMutation();
    // Nullable Integer that is part of equality, so the same item at a different index is a
    // different model.
    super.setIndex(index);
    return this;
  }

  public Integer index() {
    return super.getIndex();
  }

  @Override
  public ItemViewCart_ id(long id) {
    // The id overloads only delegate to the parent and keep the return type for chaining, without
    // an onMutation call here.
    super.id(id);
    return this;
  }

  @Override
  public ItemViewCart_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ItemViewCart_ id(long key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public ItemViewCart_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ItemViewCart_ id(CharSequence key1, CharSequence... keys2) {
    super.id(key1, keys2);
    return this;
  }

  @Override
  public ItemViewCart_ id(CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public ItemViewCart_ layout(int layoutRes) {
    // Replaces the layout that getDefaultLayout would give.
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ItemViewCart_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public ItemViewCart_ show() {
    super.show();
    return this;
  }

  @Override
  public ItemViewCart_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ItemViewCart_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected ItemViewCart.Holder createNewHolder(ViewParent parent) {
    // Ignores the parent view and creates an empty Holder for each new view.
    return new ItemViewCart.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // Used when layout(int) has not been set.
    return R.layout.item_view_cart;
  }

  @Override
  public ItemViewCart_ reset() {
    // The listeners and properties are nulled directly through the parent setters, not the public
    // setters, before super.reset() resets the base model.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.setItemBean(null);
    super.setBlock(null);
    super.setIndex(null);
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ItemViewCart_)) return false;
    // The base model's state must match before the fields here are checked.
    if (!super.equals(o)) return false;
    ItemViewCart_ that = (ItemViewCart_) o;
    // Only whether each listener is set matters, so replacing one listener with another leaves the
    // models equal.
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
    // Null-safe value checks: null matches null, and null never matches a value.
    if (getItemBean() != null ? !getItemBean().equals(that.getItemBean()) : that.getItemBean() != null) {
      return false;
    }
    if (getBlock() != null ? !getBlock().equals(that.getBlock()) : that.getBlock() != null) {
      return false;
    }
    if (getIndex() != null ? !getIndex().equals(that.getIndex()) : that.getIndex() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Listeners add 0 or 1 to keep hashCode consistent with equals; with a super hash of 2 and
    // only the unbind listener set, the steps give 62, 1923, 59613 and 1848003.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    // Null properties add 0; since this value is saved at add time, changing itemBean, block or
    // index afterwards changes it and fails the bind-time check.
    result = 31 * result + (getItemBean() != null ? getItemBean().hashCode() : 0);
    result = 31 * result + (getBlock() != null ? getBlock().hashCode() : 0);
    result = 31 * result + (getIndex() != null ? getIndex().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Shows itemBean and index only; the callback and the listeners are not printed.
    return "ItemViewCart_{" +
        "itemBean=" + getItemBean() +
        ", index=" + getIndex() +
        "}" + super.toString();
  }
}
