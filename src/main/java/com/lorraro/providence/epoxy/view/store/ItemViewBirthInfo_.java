/*
 * Wraps the birth-info list model for Epoxy with chainable setters, four lifecycle-listener slots
 * and value equality, so an EpoxyController can diff and bind it. Each property setter calls
 * onMutation() first, stores the value through the parent's setter, and returns this for chaining.
 * addTo registers the model with debug validation, and the pre- and post-bind hooks then check
 * that the model's state, as captured by hashCode, has not changed since. The listener fields are
 * the only state kept here; bind, unbind and visibility callbacks forward to them when they are
 * set. equals and hashCode count listeners only by presence, but compare itemBean, type, block and
 * selectBlock by value.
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
import com.lorraro.providence.entity.BirthInfoListBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Generated file. Do not modify! */
public class ItemViewBirthInfo_ extends com.lorraro.providence.epoxy.view.store.ItemViewBirthInfo implements GeneratedModel<ItemViewBirthInfo.Holder>, com.lorraro.providence.epoxy.view.store.ItemViewBirthInfoBuilder {
  /**
   * Set through onBind and invoked from handlePostBind; null means no callback.
   */
  private OnModelBoundListener<ItemViewBirthInfo_, com.lorraro.providence.epoxy.view.store.ItemViewBirthInfo.Holder> onModelBoundListener_epoxyGeneratedModel;

  /**
   * Set through onUnbind and invoked from unbind after the parent's unbind has run.
   */
  private OnModelUnboundListener<ItemViewBirthInfo_, com.lorraro.providence.epoxy.view.store.ItemViewBirthInfo.Holder> onModelUnboundListener_epoxyGeneratedModel;

  /**
   * Set through onVisibilityStateChanged(listener) and given each state change before the parent's
   * handler sees it.
   */
  private OnModelVisibilityStateChangedListener<ItemViewBirthInfo_, com.lorraro.providence.epoxy.view.store.ItemViewBirthInfo.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  /**
   * Set through onVisibilityChanged(listener) and given the visible percentages and pixel sizes
   * before the parent's handler.
   */
  private OnModelVisibilityChangedListener<ItemViewBirthInfo_, com.lorraro.providence.epoxy.view.store.ItemViewBirthInfo.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the model with debug validation after the parent adds it, giving the later
    // validateStateHasNotChangedSinceAdded calls a saved state to compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder epoxyHolder, final ItemViewBirthInfo.Holder holder,
      final int position) {
    // Fails the bind if the model's hashCode differs from the one saved by addWithDebugValidation,
    // which means a setter changed the model after it was added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final ItemViewBirthInfo.Holder holder, final int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      // The listener runs before the check below, so a listener that changes this model makes the
      // post-bind validation fail.
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public ItemViewBirthInfo_ onBind(
      OnModelBoundListener<ItemViewBirthInfo_, ItemViewBirthInfo.Holder> listener) {
    // onMutation runs before the assignment, so a model that is already added to a controller is
    // rejected before any field changes.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(ItemViewBirthInfo.Holder holder) {
    // The parent unbinds the holder first, so the unbind listener sees a holder that has already
    // been unbound.
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public ItemViewBirthInfo_ onUnbind(
      OnModelUnboundListener<ItemViewBirthInfo_, ItemViewBirthInfo.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ItemViewBirthInfo.Holder holder) {
    // Unlike unbind, the listener is called here before the parent's handler.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public ItemViewBirthInfo_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ItemViewBirthInfo_, ItemViewBirthInfo.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ItemViewBirthInfo.Holder holder) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public ItemViewBirthInfo_ onVisibilityChanged(
      OnModelVisibilityChangedListener<ItemViewBirthInfo_, ItemViewBirthInfo.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ItemViewBirthInfo_ itemBean(BirthInfoListBean.BirthItemBean itemBean) {
    onMutation();
    // Stored through the parent's setter; the value is part of equals and hashCode, so changing it
    // after add trips the bind-time validation.
    super.setItemBean(itemBean);
    return this;
  }

  public BirthInfoListBean.BirthItemBean itemBean() {
    return super.getItemBean();
  }

  @Override
  public ItemViewBirthInfo_ type(Integer type) {
    onMutation();
    // Nullable Integer; reset sets it back to null.
    super.setType(type);
    return this;
  }

  public Integer type() {
    return super.getType();
  }

  @Override
  public ItemViewBirthInfo_ block(Function1<? super BirthInfoListBean.BirthItemBean, Unit> block) {
    onMutation();
    // The click function is compared with its own equals in equals, so which instance is passed
    // affects diffing.
    super.setBlock(block);
    return this;
  }

  public Function1<? super BirthInfoListBean.BirthItemBean, Unit> block() {
    return super.getBlock();
  }

  @Override
  public ItemViewBirthInfo_ selectBlock(
      Function1<? super BirthInfoListBean.BirthItemBean, Unit> selectBlock) {
    onMutation();
    super.setSelectBlock(selectBlock);
    return this;
  }

  public Function1<? super BirthInfoListBean.BirthItemBean, Unit> selectBlock() {
    return super.getSelectBlock();
  }

  @Override
  public ItemViewBirthInfo_ id(long id) {
    // The id overloads only forward to the parent and narrow the return type for chaining; they
    // make no onMutation call of their own.
    super.id(id);
    return this;
  }

  @Override
  public ItemViewBirthInfo_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ItemViewBirthInfo_ id(long key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public ItemViewBirthInfo_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ItemViewBirthInfo_ id(CharSequence key1, CharSequence... keys2) {
    super.id(key1, keys2);
    return this;
  }

  @Override
  public ItemViewBirthInfo_ id(CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public ItemViewBirthInfo_ layout(int layoutRes) {
    // Overrides the layout from getDefaultLayout for this model.
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ItemViewBirthInfo_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public ItemViewBirthInfo_ show() {
    super.show();
    return this;
  }

  @Override
  public ItemViewBirthInfo_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ItemViewBirthInfo_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected ItemViewBirthInfo.Holder createNewHolder(ViewParent parent) {
    // The parent view is not used; each new view gets a fresh Holder.
    return new ItemViewBirthInfo.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // Used when layout(int) has not been called.
    return R.layout.layout_item_birth_info;
  }

  @Override
  public ItemViewBirthInfo_ reset() {
    // Clears every listener and property through the parent setters, skipping the onMutation calls
    // the public setters make, then lets super.reset() restore the base model.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.setItemBean(null);
    super.setType(null);
    super.setBlock(null);
    super.setSelectBlock(null);
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ItemViewBirthInfo_)) return false;
    // The base model's state is compared before the fields declared here.
    if (!super.equals(o)) return false;
    ItemViewBirthInfo_ that = (ItemViewBirthInfo_) o;
    // Listeners are compared only by whether they are set, so two models holding different
    // listener objects still count as equal and swapping a listener is not seen as a change.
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
    // Null-safe comparison: two nulls match, one null against a value does not.
    if (getItemBean() != null ? !getItemBean().equals(that.getItemBean()) : that.getItemBean() != null) {
      return false;
    }
    if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
      return false;
    }
    if (getBlock() != null ? !getBlock().equals(that.getBlock()) : that.getBlock() != null) {
      return false;
    }
    if (getSelectBlock() != null ? !getSelectBlock().equals(that.getSelectBlock()) : that.getSelectBlock() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each listener adds only 0 or 1, matching equals; for example, from a super hash of 7 with
    // only the bound listener set, the four steps give 218, 6758, 209498 and 6494438.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    // Null properties add 0, mirroring equals; because addWithDebugValidation saves this value, a
    // property change after add shows up at bind time unless the two hashes happen to collide.
    result = 31 * result + (getItemBean() != null ? getItemBean().hashCode() : 0);
    result = 31 * result + (getType() != null ? getType().hashCode() : 0);
    result = 31 * result + (getBlock() != null ? getBlock().hashCode() : 0);
    result = 31 * result + (getSelectBlock() != null ? getSelectBlock().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists only itemBean and type; the function properties and the listeners are left out.
    return "ItemViewBirthInfo_{" +
        "itemBean=" + getItemBean() +
        ", type=" + getType() +
        "}" + super.toString();
  }
}
