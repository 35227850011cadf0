/*
 * Describes one coupon row in an Epoxy list: it holds a TaskBean and a Function1 callback, uses
 * the item_task layout, and adds fluent setters plus optional bind, unbind and visibility
 * listeners. Each setter calls onMutation before it writes a field, so Epoxy can flag a change
 * made after the model joined a controller. addTo records the model's state, and handlePreBind and
 * handlePostBind check against that record, so hashCode must reflect every field a setter writes.
 * Listeners run next to the superclass hooks, and reset sets every field here back to null before
 * the superclass resets its own.
 */
package com.lorraro.providence.epoxy.view.mine;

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
import com.lorraro.providence.entity.TaskBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class TaskItemView_ extends TaskItemView
    implements GeneratedModel<TaskItemView.Holder>, TaskItemViewBuilder {
  /**
   * An optional callback run after each bind, where null means none. Only whether it is set takes
   * part in equals and hashCode, never which listener it is.
   */
  private OnModelBoundListener<TaskItemView_, TaskItemView.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<TaskItemView_, TaskItemView.Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<TaskItemView_, TaskItemView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<TaskItemView_, TaskItemView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // The superclass adds the model first, then the model's state is recorded, so later bind
    // checks can spot any change that bypassed onMutation.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, TaskItemView.Holder dataBindingHolder,
      int position) {
    // This fails when the model's state no longer matches what addTo recorded, which catches edits
    // made between adding and binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(TaskItemView.Holder holder, int position) {
    // The bound listener sees the model only after binding has finished, and the check that
    // follows also catches any change made by bind or by that listener.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public TaskItemView_ onBind(
      OnModelBoundListener<TaskItemView_, TaskItemView.Holder> listener) {
    // onMutation runs before the assignment, so a change to a model that is already in a
    // controller is caught before it takes effect.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(TaskItemView.Holder holder) {
    // The superclass unbind runs before the listener, so the listener sees the holder after it has
    // been unbound.
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public TaskItemView_ onUnbind(
      OnModelUnboundListener<TaskItemView_, TaskItemView.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, TaskItemView.Holder holder) {
    // The listener is told about the new state before the superclass handles it.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public TaskItemView_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<TaskItemView_, TaskItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, TaskItemView.Holder holder) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public TaskItemView_ onVisibilityChanged(
      OnModelVisibilityChangedListener<TaskItemView_, TaskItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public TaskItemView_ taskBean(TaskBean taskBean) {
    onMutation();
    // The bean is stored directly in the inherited field, and a null value is accepted and later
    // clears nothing else.
    this.taskBean = taskBean;
    return this;
  }

  public TaskBean taskBean() {
    return this.taskBean;
  }

  @Override
  public TaskItemView_ block(Function1<? super TaskBean, Unit> block) {
    onMutation();
    // The callback lives in the superclass behind setBlock and getBlock, unlike taskBean, which is
    // a field written directly here.
    super.setBlock(block);
    return this;
  }

  public Function1<? super TaskBean, Unit> block() {
    return super.getBlock();
  }

  @Override
  public TaskItemView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public TaskItemView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public TaskItemView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public TaskItemView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public TaskItemView_ id(CharSequence key1, CharSequence... keys2) {
    super.id(key1, keys2);
    return this;
  }

  @Override
  public TaskItemView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public TaskItemView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public TaskItemView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public TaskItemView_ show() {
    super.show();
    return this;
  }

  @Override
  public TaskItemView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public TaskItemView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected TaskItemView.Holder createNewHolder(ViewParent parent) {
    return new TaskItemView.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.item_task;
  }

  @Override
  public TaskItemView_ reset() {
    // Clearing the listeners, the bean and the callback before super.reset leaves the model as if
    // it were newly built.
    this.onModelBoundListener_epoxyGeneratedModel = null;
    this.onModelUnboundListener_epoxyGeneratedModel = null;
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.taskBean = null;
    super.setBlock(null);
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof TaskItemView_)) return false;
    if (!super.equals(o)) return false;
    TaskItemView_ that = (TaskItemView_) o;
    // Two models that hold different non-null listeners still count as equal here, because only
    // the presence of each listener is compared.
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
    // Bean equality decides whether a changed task makes this model differ from the earlier one.
    if (taskBean != null ? !taskBean.equals(that.taskBean) : that.taskBean != null) {
      return false;
    }
    // The callback is compared with its own equals, the same way the bean is.
    if ((getBlock() != null ? !getBlock().equals(that.getBlock()) : that.getBlock() != null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Suppose super.hashCode() is 1 and only the bound listener is set: 31+1=32, then 992, 30752,
    // 953312, 29552672, and 916132832 with a null bean and a null callback.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (taskBean != null ? taskBean.hashCode() : 0);
    result = 31 * result + (getBlock() != null ? getBlock().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only taskBean is printed. The callback and the listeners are left out, and the superclass
    // text follows.
    return "TaskItemView_{"
        + "taskBean=" + taskBean
        + "}"
        + super.toString();
  }
}
