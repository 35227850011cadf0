/*
 * Builds an Epoxy list model that binds a BlockManagementBean and a myBlock callback (taking an
 * Integer and the bean) into a BlockManagementItemView.Holder. Each fluent setter calls
 * onMutation() before it writes a field, so Epoxy's validation can report changes made after the
 * model was added. addTo records the model's state, and handlePreBind and handlePostBind check it
 * against the current hashCode. The four lifecycle listeners are counted in equals and hashCode
 * only by whether they are set, and reset clears every field this class adds before the base
 * reset.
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
import com.lorraro.providence.R;
import com.lorraro.providence.entity.BlockManagementBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Extends the hand-written BlockManagementItemView, which owns the myBlock and blockManagementBean
 * fields this class writes directly, and implements the builder so every setter returns this for
 * chaining.
 */
public class BlockManagementItemView_ extends BlockManagementItemView implements GeneratedModel<BlockManagementItemView.Holder>, BlockManagementItemViewBuilder {
  /**
   * Set only through onBind and cleared by reset; the other three listener fields follow the same
   * rule for their own setters.
   */
  private OnModelBoundListener<BlockManagementItemView_, BlockManagementItemView.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<BlockManagementItemView_, BlockManagementItemView.Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<BlockManagementItemView_, BlockManagementItemView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<BlockManagementItemView_, BlockManagementItemView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after super.addTo so the state saved for validateStateHasNotChangedSinceAdded is taken
    // once the model is registered with the controller.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, BlockManagementItemView.Holder itemHolder, int position) {
    // Fails the bind if any property changed after addTo, as seen through a different hashCode.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(BlockManagementItemView.Holder holder, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      // The bound listener runs before the check below, so a listener that mutates the model
      // during binding is still reported.
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public BlockManagementItemView_ onBind(
      OnModelBoundListener<BlockManagementItemView_, BlockManagementItemView.Holder> listener) {
    // Called before the assignment so a write made after the model was added is flagged rather
    // than applied silently.
    onMutation();
    onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(BlockManagementItemView.Holder holder) {
    // The base unbind runs first, so the unbound listener sees the holder after the view class has
    // released it.
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public BlockManagementItemView_ onUnbind(
      OnModelUnboundListener<BlockManagementItemView_, BlockManagementItemView.Holder> listener) {
    onMutation();
    onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, BlockManagementItemView.Holder holder) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      // Here the listener runs before the base handler, the reverse of the order used in unbind.
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public BlockManagementItemView_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<BlockManagementItemView_, BlockManagementItemView.Holder> listener) {
    onMutation();
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, BlockManagementItemView.Holder holder) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public BlockManagementItemView_ onVisibilityChanged(
      OnModelVisibilityChangedListener<BlockManagementItemView_, BlockManagementItemView.Holder> listener) {
    onMutation();
    onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public BlockManagementItemView_ myBlock(Function2<? super Integer, ? super BlockManagementBean, Unit> myBlock) {
    // Setting the click or action callback counts as a mutation like any other property, because
    // myBlock is part of equals and hashCode.
    onMutation();
    this.myBlock = myBlock;
    return this;
  }

  public Function2<? super Integer, ? super BlockManagementBean, Unit> myBlock() {
    return this.myBlock;
  }

  @Override
  public BlockManagementItemView_ blockManagementBean(BlockManagementBean blockManagementBean) {
    onMutation();
    this.blockManagementBean = blockManagementBean;
    return this;
  }

  public BlockManagementBean blockManagementBean() {
    return this.blockManagementBean;
  }

  @Override
  public BlockManagementItemView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public BlockManagementItemView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public BlockManagementItemView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public BlockManagementItemView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public BlockManagementItemView_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public BlockManagementItemView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public BlockManagementItemView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public BlockManagementItemView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public BlockManagementItemView_ show() {
    super.show();
    return this;
  }

  @Override
  public BlockManagementItemView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public BlockManagementItemView_ hide() {
    super.hide();
    return this;
  }

  @Override
  public BlockManagementItemView_ reset() {
    // Listeners and both properties go back to null before super.reset restores the base model
    // fields, so a reused instance keeps nothing from an earlier configuration.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.myBlock = null;
    this.blockManagementBean = null;
    super.reset();
    return this;
  }

  @Override
  protected BlockManagementItemView.Holder createNewHolder(ViewParent parent) {
    return new BlockManagementItemView.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // Used only when layout(int) has not been called with a different resource.
    return R.layout.item_black_management;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof BlockManagementItemView_)) return false;
    if (!super.equals(o)) return false;
    BlockManagementItemView_ that = (BlockManagementItemView_) o;
    // Listeners are compared only by presence, so swapping one listener instance for another does
    // not make two models unequal and does not trigger a rebind.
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
    // Unlike the listeners, myBlock is compared with its own equals, so replacing it with a
    // different callback object can make the models unequal.
    if (myBlock != null ? !myBlock.equals(that.myBlock) : that.myBlock != null) {
      return false;
    }
    if (blockManagementBean != null ? !blockManagementBean.equals(that.blockManagementBean) : that.blockManagementBean != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Each set listener adds 1 before the next multiply by 31; with only the bound listener set,
    // four steps give h*31^4 + 31^3, that is h*923521 + 29791, before myBlock and the bean are
    // folded in.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (myBlock != null ? myBlock.hashCode() : 0);
    result = 31 * result + (blockManagementBean != null ? blockManagementBean.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only blockManagementBean is printed; myBlock and the listeners are left out of the text.
    return "BlockManagementItemView_{"
        + "blockManagementBean=" + blockManagementBean
        + "}"
        + super.toString();
  }
}
