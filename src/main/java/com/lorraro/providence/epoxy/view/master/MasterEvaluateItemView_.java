/*
 * Describes one review row for an Epoxy list, holding a ReviewsBean, a masterId and a callback
 * that takes a ReviewsBean. It has no flag value, and it draws the adapter_order_share layout.
 * Setters go through onMutation, and addTo records the model's state. handlePreBind and
 * handlePostBind then reject changes made after adding or during binding. Listener hooks wrap the
 * superclass bind, unbind and visibility handlers, while equals and hashCode define when the list
 * treats two rows as the same. reset returns the model to an empty state for reuse.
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
import com.lorraro.providence.entity.MasterInfoBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class MasterEvaluateItemView_
    extends MasterEvaluateItemView
    implements GeneratedModel<MasterEvaluateItemView.MyHolder>,MasterEvaluateItemViewBuilder
     {

  /**
   * Optional callbacks set through onBind, onUnbind and the two visibility setters. They are null
   * until set, and cleared by reset.
   */
  private OnModelBoundListener<MasterEvaluateItemView_, MasterEvaluateItemView.MyHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<MasterEvaluateItemView_, MasterEvaluateItemView.MyHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<MasterEvaluateItemView_, MasterEvaluateItemView.MyHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<MasterEvaluateItemView_, MasterEvaluateItemView.MyHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Stores the state seen right after adding, which the validation calls in both bind hooks
    // compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      MasterEvaluateItemView.MyHolder dataBindingHolder, final int position) {
    // Raises an error if the model changed between addTo and bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final MasterEvaluateItemView.MyHolder holder, int position) {
    // Calls the bound listener only after the superclass bind, then validates again. A mutation
    // made inside the listener is therefore caught at this point.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Register a listener that will be called when this model is bound to a view.
   */
  @Override
  public MasterEvaluateItemView_ onBind(
      OnModelBoundListener<MasterEvaluateItemView_, MasterEvaluateItemView.MyHolder> listener) {
    // onMutation runs before the listener is stored. Calling this on a model already added to a
    // controller is what the library guards against.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(MasterEvaluateItemView.MyHolder holder) {
    // The superclass unbind runs before the unbound listener is notified.
    super.unbind(holder);

    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  /**
   * Register a listener that will be called when this model is unbound from a View.
   */
  @Override
  public MasterEvaluateItemView_ onUnbind(
      OnModelUnboundListener<MasterEvaluateItemView_, MasterEvaluateItemView.MyHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, MasterEvaluateItemView.MyHolder holder) {
    // The listener sees the state change before the superclass handler does.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  /**
   * Register a listener that will be called when the visibility state of this model has changed.
   */
  @Override
  public MasterEvaluateItemView_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<MasterEvaluateItemView_, MasterEvaluateItemView.MyHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, MasterEvaluateItemView.MyHolder holder) {
    // The listener receives the same four values and the holder, passed before the superclass
    // handles them.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  /**
   * Register a listener that will be called when the visibility of this model has changed.
   */
  @Override
  public MasterEvaluateItemView_ onVisibilityChanged(
      OnModelVisibilityChangedListener<MasterEvaluateItemView_, MasterEvaluateItemView.MyHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public MasterEvaluateItemView_ bean(MasterInfoBean.ReviewsBean bean) {
    onMutation();
    // Null is allowed, and equals and hashCode both treat null as a distinct, matching value.
    this.bean = bean;
    return this;
  }

  public MasterInfoBean.ReviewsBean bean() {
    return bean;
  }

  @Override
  public MasterEvaluateItemView_ masterId(String masterId) {
    onMutation();
    this.masterId = masterId;
    return this;
  }

  public String masterId() {
    return masterId;
  }

  @Override
  public MasterEvaluateItemView_ hindEvaluationBlock(
      Function1<? super MasterInfoBean.ReviewsBean, Unit> block) {
    onMutation();
    // Stored through the superclass setter. equals compares the block with its own equals, so a
    // new function object that does not override equals makes the model count as changed.
    super.setHindEvaluationBlock(block);
    return this;
  }

  public Function1<? super MasterInfoBean.ReviewsBean, Unit> hindEvaluationBlock() {
    return super.getHindEvaluationBlock();
  }

  /**
   * This overload, like each id, layout, spanSizeOverride, show and hide overload that follows,
   * forwards to the library and returns this as this class's type for chained calls.
   */
  @Override
  public MasterEvaluateItemView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public MasterEvaluateItemView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public MasterEvaluateItemView_ id(long key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public MasterEvaluateItemView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public MasterEvaluateItemView_ id(CharSequence key1, CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public MasterEvaluateItemView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public MasterEvaluateItemView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public MasterEvaluateItemView_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
    super.spanSizeOverride(spanSizeOverrideCallback);
    return this;
  }

  @Override
  public MasterEvaluateItemView_ show() {
    super.show();
    return this;
  }

  @Override
  public MasterEvaluateItemView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public MasterEvaluateItemView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected MasterEvaluateItemView.MyHolder createNewHolder(ViewParent parent) {
    // The parent is ignored, and a new empty holder is returned.
    return new MasterEvaluateItemView.MyHolder();
  }

  @Override
  protected int getDefaultLayout() {
    // Default layout, applied unless layout(int) has set a different one.
    return R.layout.adapter_order_share;
  }

  @Override
  public MasterEvaluateItemView_ reset() {
    // Clears listeners, bean, masterId and block before the superclass reset. A reused model
    // therefore keeps none of this row's values.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.bean = null;
    this.masterId = null;
    super.setHindEvaluationBlock(null);
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof MasterEvaluateItemView_)) return false;
    // The superclass comparison runs first and can reject the match before any field of this class
    // is read.
    if (!super.equals(o)) return false;
    MasterEvaluateItemView_ that = (MasterEvaluateItemView_) o;
    // Listeners are compared by presence alone. Two models with different non-null listeners still
    // count as equal.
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
    if (bean != null ? !bean.equals(that.bean) : that.bean != null) {
      return false;
    }
    if (masterId != null ? !masterId.equals(that.masterId) : that.masterId != null) {
      return false;
    }
    // Null-safe check of the block: null equals null, and null against a set block is unequal.
    if (getHindEvaluationBlock() != null ? !getHindEvaluationBlock().equals(that.getHindEvaluationBlock()) : that.getHindEvaluationBlock() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Multiplying by 31 before each field makes the order of fields matter. With a super hash of 2
    // and no listeners set, the first step gives 62, and later steps keep multiplying until data
    // fields add their own hashes.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (bean != null ? bean.hashCode() : 0);
    result = 31 * result + (masterId != null ? masterId.hashCode() : 0);
    result = 31 * result + (getHindEvaluationBlock() != null ? getHindEvaluationBlock().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints bean and masterId followed by the superclass text. Listeners and the block are
    // omitted.
    return "MasterEvaluateItemView_{" +
        "bean=" + bean +
        ", masterId=" + masterId +
        "}" + super.toString();
  }
}
