/*
 * Holds the data for one review row in an Epoxy list: a ReviewsBean, a masterId string, a flag
 * string and a callback that takes a ReviewsBean. Every setter calls onMutation before it stores
 * anything, and addTo records the model's state, so the bind hooks can detect any change made
 * after the model joined a controller. The actual binding of MyHolder is left to the superclass.
 * This class fires optional bound, unbound and visibility listeners around the superclass calls.
 * equals and hashCode combine the row data with whether each listener is set, and reset clears all
 * of it so the model can be reused.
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
import com.lorraro.providence.entity.MasterInfoBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class MasterEvaluateItemShView_
    extends MasterEvaluateItemShView
    implements GeneratedModel<MasterEvaluateItemShView.MyHolder>,MasterEvaluateItemShViewBuilder
     {

  /**
   * Optional hooks registered through onBind, onUnbind and the two onVisibility setters. Null
   * means none is registered, and equals and hashCode look only at whether each one is null, never
   * at which listener it is.
   */
  private OnModelBoundListener<MasterEvaluateItemShView_, MasterEvaluateItemShView.MyHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<MasterEvaluateItemShView_, MasterEvaluateItemShView.MyHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<MasterEvaluateItemShView_, MasterEvaluateItemShView.MyHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<MasterEvaluateItemShView_, MasterEvaluateItemShView.MyHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after the superclass has added the model. It gives the two
    // validateStateHasNotChangedSinceAdded calls below a reference state to compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      MasterEvaluateItemShView.MyHolder dataBindingHolder, final int position) {
    // Fails if a setter ran between addTo and this bind. Without this check, such a change would
    // reach the view while the controller still held the old state.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final MasterEvaluateItemShView.MyHolder holder, int position) {
    // The bound listener runs after the superclass bind. The check that follows it therefore also
    // catches a listener that mutates the model.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Register a listener that will be called when this model is bound to a view.
   */
  @Override
  public MasterEvaluateItemShView_ onBind(
      OnModelBoundListener<MasterEvaluateItemShView_, MasterEvaluateItemShView.MyHolder> listener) {
    // Each listener setter and data setter starts with onMutation, so the library can reject the
    // call once the model has been added.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(MasterEvaluateItemShView.MyHolder holder) {
    // The unbound listener is told only after the superclass has finished its own unbind.
    super.unbind(holder);

    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  /**
   * Register a listener that will be called when this model is unbound from a View.
   */
  @Override
  public MasterEvaluateItemShView_ onUnbind(
      OnModelUnboundListener<MasterEvaluateItemShView_, MasterEvaluateItemShView.MyHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, MasterEvaluateItemShView.MyHolder holder) {
    // Here the listener runs before the superclass handler, which is the reverse of the order used
    // in unbind.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  /**
   * Register a listener that will be called when the visibility state of this model has changed.
   */
  @Override
  public MasterEvaluateItemShView_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<MasterEvaluateItemShView_, MasterEvaluateItemShView.MyHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, MasterEvaluateItemShView.MyHolder holder) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  /**
   * Register a listener that will be called when the visibility of this model has changed.
   */
  @Override
  public MasterEvaluateItemShView_ onVisibilityChanged(
      OnModelVisibilityChangedListener<MasterEvaluateItemShView_, MasterEvaluateItemShView.MyHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public MasterEvaluateItemShView_ bean(MasterInfoBean.ReviewsBean bean) {
    onMutation();
    // Null is accepted, and equals treats two null beans as equal.
    this.bean = bean;
    return this;
  }

  public MasterInfoBean.ReviewsBean bean() {
    return bean;
  }

  @Override
  public MasterEvaluateItemShView_ masterId(String masterId) {
    onMutation();
    this.masterId = masterId;
    return this;
  }

  public String masterId() {
    return masterId;
  }

  @Override
  public MasterEvaluateItemShView_ flag(String flag) {
    onMutation();
    // Flag is kept through the superclass accessor rather than a field of this class. reset and
    // equals reach it the same way.
    super.setFlag(flag);
    return this;
  }

  public String flag() {
    return super.getFlag();
  }

  @Override
  public MasterEvaluateItemShView_ hindEvaluationBlock(
      Function1<? super MasterInfoBean.ReviewsBean, Unit> block) {
    onMutation();
    // The block takes part in equals through its own equals. Passing a new function object that
    // does not override equals therefore makes the model count as changed on each rebuild.
    super.setHindEvaluationBlock(block);
    return this;
  }

  public Function1<? super MasterInfoBean.ReviewsBean, Unit> hindEvaluationBlock() {
    return super.getHindEvaluationBlock();
  }

  /**
   * This id overload, and every id, layout, spanSizeOverride, show and hide overload below,
   * forwards to the library and returns this as the subclass type. That keeps a chain of builder
   * calls typed as this class.
   */
  @Override
  public MasterEvaluateItemShView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public MasterEvaluateItemShView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public MasterEvaluateItemShView_ id(long key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public MasterEvaluateItemShView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public MasterEvaluateItemShView_ id(CharSequence key1, CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public MasterEvaluateItemShView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public MasterEvaluateItemShView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public MasterEvaluateItemShView_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
    super.spanSizeOverride(spanSizeOverrideCallback);
    return this;
  }

  @Override
  public MasterEvaluateItemShView_ show() {
    super.show();
    return this;
  }

  @Override
  public MasterEvaluateItemShView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public MasterEvaluateItemShView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected MasterEvaluateItemShView.MyHolder createNewHolder(ViewParent parent) {
    // The parent is not used, and a bare holder is returned.
    return new MasterEvaluateItemShView.MyHolder();
  }

  @Override
  protected int getDefaultLayout() {
    // This resource is used only when no layout(int) call has set another one.
    return com.lorraro.providence.R.layout.master_evaluate_sh_epoxy;
  }

  @Override
  public MasterEvaluateItemShView_ reset() {
    // Listeners and row data are cleared before super.reset. Afterwards the model compares equal
    // to a freshly built one with the same superclass state.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.bean = null;
    this.masterId = null;
    super.setFlag(null);
    super.setHindEvaluationBlock(null);
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    // Uses instanceof rather than a class match, so an instance of a subclass can pass this test
    // and go on to the field checks.
    if (!(o instanceof MasterEvaluateItemShView_)) return false;
    if (!super.equals(o)) return false;
    MasterEvaluateItemShView_ that = (MasterEvaluateItemShView_) o;
    // Only presence is compared. Replacing one non-null listener with another leaves the models
    // equal, so that change alone does not mark the row as changed.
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
    // Null-safe comparison: two null flags are equal, and null against a value is unequal.
    if (getFlag() != null ? !getFlag().equals(that.getFlag()) : that.getFlag() != null) {
      return false;
    }
    if (getHindEvaluationBlock() != null ? !getHindEvaluationBlock().equals(that.getHindEvaluationBlock()) : that.getHindEvaluationBlock() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each listener adds 1 if set after the running value is multiplied by 31. Starting from a
    // super hash of 0 with only the bound listener set, the value goes 1, 31, 961, 29791 before
    // the data fields. Larger values wrap around in int arithmetic.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (bean != null ? bean.hashCode() : 0);
    result = 31 * result + (masterId != null ? masterId.hashCode() : 0);
    result = 31 * result + (getFlag() != null ? getFlag().hashCode() : 0);
    result = 31 * result + (getHindEvaluationBlock() != null ? getHindEvaluationBlock().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists only the row data. Listeners and the block are left out.
    return "MasterEvaluateItemShView_{" +
        "bean=" + bean +
        ", masterId=" + masterId +
        ", flag=" + getFlag() +
        "}" + super.toString();
  }
}
