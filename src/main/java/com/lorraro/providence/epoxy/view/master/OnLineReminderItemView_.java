/*
 * Concrete Epoxy model built on OnLineReminderItemView that inflates R.layout.item_online_reminder
 * and creates a fresh Holder for each view. It adds chainable setters for bean and myBlock next to
 * the standard id, layout and listener options. Setters call onMutation before writing, and the
 * pre- and post-bind checks compare state with what it was at addTo, so the model must be complete
 * before it is added. equals and hashCode use the base state and the bean, and only whether
 * myBlock and each listener are present.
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
import com.lorraro.providence.entity.OnLineReminderBean;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class OnLineReminderItemView_ extends OnLineReminderItemView implements GeneratedModel<OnLineReminderItemView.Holder>, OnLineReminderItemViewBuilder {
  /**
   * One slot per lifecycle callback; null means that callback is skipped, and reset puts all four
   * back to null.
   */
  private OnModelBoundListener<OnLineReminderItemView_, OnLineReminderItemView.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<OnLineReminderItemView_, OnLineReminderItemView.Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<OnLineReminderItemView_, OnLineReminderItemView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<OnLineReminderItemView_, OnLineReminderItemView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * addWithDebugValidation runs after the base add and records the state that the bind checks
   * compare against.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Fails with the first message if the model was changed after it was added.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final OnLineReminderItemView.Holder object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The bound listener fires after OnLineReminderItemView.bind has filled the holder and before
   * the during-bind check, which catches a listener that changes the model.
   */
  @Override
  public void handlePostBind(final OnLineReminderItemView.Holder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * onMutation comes before the write, as in every setter here.
   */
  @Override
  public OnLineReminderItemView_ onBind(OnModelBoundListener<OnLineReminderItemView_, OnLineReminderItemView.Holder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The listener is told after the base unbind has run.
   */
  @Override
  public void unbind(OnLineReminderItemView.Holder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public OnLineReminderItemView_ onUnbind(OnModelUnboundListener<OnLineReminderItemView_, OnLineReminderItemView.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The listener hears the new state before the base class does.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, final OnLineReminderItemView.Holder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public OnLineReminderItemView_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<OnLineReminderItemView_, OnLineReminderItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final OnLineReminderItemView.Holder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public OnLineReminderItemView_ onVisibilityChanged(OnModelVisibilityChangedListener<OnLineReminderItemView_, OnLineReminderItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Writes through the Kotlin setter, so the lateinit bean becomes initialized and bind will fill
   * the row.
   */
  @Override
  public OnLineReminderItemView_ bean(OnLineReminderBean bean) {
    onMutation();
    super.setBean(bean);
    return this;
  }

  /**
   * Reads the field directly, so this returns null when bean is unset or after reset, where the
   * Kotlin getter would throw.
   */
  public OnLineReminderBean bean() {
    return super.bean;
  }

  /**
   * The function may be null; equality only notices whether one is set.
   */
  @Override
  public OnLineReminderItemView_ myBlock(Function1<? super OnLineReminderBean, Unit> myBlock) {
    onMutation();
    super.setMyBlock(myBlock);
    return this;
  }

  /**
   * Returns whatever myBlock currently holds, possibly null.
   */
  public Function1<? super OnLineReminderBean, Unit> myBlock() {
    return super.getMyBlock();
  }

  /**
   * This and the following id and display overrides call the base and return this type, so a chain
   * can go on to bean and myBlock.
   */
  @Override
  public OnLineReminderItemView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public OnLineReminderItemView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public OnLineReminderItemView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public OnLineReminderItemView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public OnLineReminderItemView_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public OnLineReminderItemView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  /**
   * The given resource takes the place of getDefaultLayout's value.
   */
  @Override
  public OnLineReminderItemView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public OnLineReminderItemView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public OnLineReminderItemView_ show() {
    super.show();
    return this;
  }

  @Override
  public OnLineReminderItemView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public OnLineReminderItemView_ hide() {
    super.hide();
    return this;
  }

  /**
   * The Holder's views stay unset until its bindView is given the inflated item.
   */
  @Override
  protected OnLineReminderItemView.Holder createNewHolder(ViewParent parent) {
    return new OnLineReminderItemView.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.item_online_reminder;
  }

  /**
   * Clears the listener slots and writes null straight into the bean field, which returns the
   * lateinit to its uninitialized state so bind's guard skips filling; the base reset runs last.
   */
  @Override
  public OnLineReminderItemView_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.bean = null;
    super.reset();
    return this;
  }

  /**
   * The bean is compared with its own equals, with two nulls counting as equal; myBlock, like the
   * listeners, counts only as set or unset.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof OnLineReminderItemView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    OnLineReminderItemView_ that = (OnLineReminderItemView_) o;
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
    if ((getMyBlock() == null) != (that.getMyBlock() == null)) {
      return false;
    }
    return true;
  }

  /**
   * With base hash h, no listeners, bean hash b and myBlock set, the result is 31^6·h + 31·b + 1,
   * wrapping on int overflow.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (bean != null ? bean.hashCode() : 0);
    result = 31 * result + (getMyBlock() != null ? 1 : 0);
    return result;
  }

  /**
   * Only the bean is printed; myBlock and the listeners are left out.
   */
  @Override
  public String toString() {
    return "OnLineReminderItemView_{" +
        "bean=" + bean +
        "}" + super.toString();
  }
}
