/*
 * Describes one MasterSayView row to an Epoxy controller. Chained setters store four flags, a
 * MasterSayBean and a click callback, each marking a bit so that bind forwards only the assigned
 * values to the view. The view is created in code at full width. After bind, handlePostBind runs
 * the bound listener, rechecks that the model did not change, then calls setData so the view draws
 * with every value in place. equals and hashCode feed Epoxy's diffing and treat the callback and
 * hooks only as present or absent.
 */
package com.lorraro.providence.epoxy.view.master;

import android.view.ViewGroup;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorraro.providence.entity.MasterSayBean;
import java.util.BitSet;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class MasterSayViewModel_ extends EpoxyModel<MasterSayView> implements GeneratedModel<MasterSayView>, MasterSayViewModelBuilder {
  /**
   * Optional hooks; null means none. reset clears them, and equals and hashCode look only at
   * whether each is set.
   */
  private OnModelBoundListener<MasterSayViewModel_, MasterSayView> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<MasterSayViewModel_, MasterSayView> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<MasterSayViewModel_, MasterSayView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<MasterSayViewModel_, MasterSayView> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Bits 0 to 5 stand for showLine, isAcDetail, showTag, needReset, bean and onClick in that
   * order. They are set by the setters, read by bind and cleared by reset.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(6);
  /**
   * Starting values match those reset restores.
   */
  private boolean showLine_boolean = false;
  private boolean isAcDetail_boolean = false;
  private boolean showTag_boolean = false;
  private boolean needReset_boolean = false;
  private MasterSayBean bean_MasterSayBean = null;
  private Function1<? super MasterSayBean, Unit> onClick_Function1 = null;

  @Override
  public void addTo(EpoxyController controller) {
    // Order matters: the base class attaches the model to the controller first, then debug
    // validation starts tracking it so the later checks in handlePreBind and handlePostBind can
    // detect changes.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public MasterSayView buildView(ViewGroup parent) {
    // Built from the parent's context with MATCH_PARENT width and WRAP_CONTENT height. With no
    // layout resource, layout and getDefaultLayout both throw.
    MasterSayView v = new MasterSayView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public MasterSayViewModel_ layout(int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  protected int getViewType() {
    return 0;
  }

  @Override
  public void bind(MasterSayView object) {
    super.bind(object);
    // Only assigned attributes reach the view; an unassigned one leaves the view's current value
    // in place, which on a recycled view may come from another model. For example,
    // showTag(true).bean(b) sets bits {2,4}, so only showTag(true) and setBean(b) are called, in
    // that order.
    if (assignedAttributes_epoxyGeneratedModel.get(0)) {
      object.showLine(showLine_boolean);
    }
    if (assignedAttributes_epoxyGeneratedModel.get(1)) {
      object.isAcDetail(isAcDetail_boolean);
    }
    if (assignedAttributes_epoxyGeneratedModel.get(2)) {
      object.showTag(showTag_boolean);
    }
    if (assignedAttributes_epoxyGeneratedModel.get(3)) {
      object.needReset(needReset_boolean);
    }
    if (assignedAttributes_epoxyGeneratedModel.get(4)) {
      object.setBean(bean_MasterSayBean);
    }
    if (assignedAttributes_epoxyGeneratedModel.get(5)) {
      object.setOnClick(onClick_Function1);
    }
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final MasterSayView object, final int position) {
    // Fails if an attribute changed between adding the model to the controller and this bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final MasterSayView object, int position) {
    // The listener runs before the second validation, so any change it makes to this model is
    // reported as a change during the bind call.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    // Called after every setter applied by bind, so the view draws from the complete set of
    // values.
    object.setData();
  }

  @Override
  public MasterSayViewModel_ onBind(OnModelBoundListener<MasterSayViewModel_, MasterSayView> listener) {
    // onMutation runs before the field is written, so the base class can refuse the change before
    // the listener is stored.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(MasterSayView object) {
    // The base unbind runs before the unbound listener is told.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public MasterSayViewModel_ onUnbind(OnModelUnboundListener<MasterSayViewModel_, MasterSayView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final MasterSayView object) {
    // The listener is notified before the base class handles the new visibility state.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public MasterSayViewModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MasterSayViewModel_, MasterSayView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final MasterSayView object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public MasterSayViewModel_ onVisibilityChanged(OnModelVisibilityChangedListener<MasterSayViewModel_, MasterSayView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public MasterSayViewModel_ showLine(boolean showLine) {
    // Marking the bit before storing means even needless-looking calls such as showLine(false)
    // make bind call showLine(false) on the view.
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.showLine_boolean = showLine;
    return this;
  }

  /**
   * Returns false both when showLine was never set and when it was set to false; only the bit
   * tells these apart.
   */
  public boolean showLine() {
    return showLine_boolean;
  }

  @Override
  public MasterSayViewModel_ isAcDetail(boolean isAcDetail) {
    assignedAttributes_epoxyGeneratedModel.set(1);
    onMutation();
    this.isAcDetail_boolean = isAcDetail;
    return this;
  }

  public boolean isAcDetail() {
    return isAcDetail_boolean;
  }

  @Override
  public MasterSayViewModel_ showTag(boolean showTag) {
    assignedAttributes_epoxyGeneratedModel.set(2);
    onMutation();
    this.showTag_boolean = showTag;
    return this;
  }

  public boolean showTag() {
    return showTag_boolean;
  }

  @Override
  public MasterSayViewModel_ needReset(boolean needReset) {
    assignedAttributes_epoxyGeneratedModel.set(3);
    onMutation();
    this.needReset_boolean = needReset;
    return this;
  }

  public boolean needReset() {
    return needReset_boolean;
  }

  @Override
  public MasterSayViewModel_ bean(MasterSayBean bean) {
    // A null bean still sets bit 4, so bind calls setBean(null).
    assignedAttributes_epoxyGeneratedModel.set(4);
    onMutation();
    this.bean_MasterSayBean = bean;
    return this;
  }

  public MasterSayBean bean() {
    return bean_MasterSayBean;
  }

  @Override
  public MasterSayViewModel_ onClick(Function1<? super MasterSayBean, Unit> onClick) {
    assignedAttributes_epoxyGeneratedModel.set(5);
    onMutation();
    this.onClick_Function1 = onClick;
    return this;
  }

  public Function1<? super MasterSayBean, Unit> onClick() {
    return onClick_Function1;
  }

  /**
   * The id overloads pass the key to the base class and return this model so chaining keeps the
   * concrete type.
   */
  @Override
  public MasterSayViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public MasterSayViewModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public MasterSayViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public MasterSayViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public MasterSayViewModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public MasterSayViewModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public MasterSayViewModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public MasterSayViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public MasterSayViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public MasterSayViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public MasterSayViewModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    this.showLine_boolean = false;
    this.isAcDetail_boolean = false;
    this.showTag_boolean = false;
    this.needReset_boolean = false;
    this.bean_MasterSayBean = null;
    this.onClick_Function1 = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof MasterSayViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    MasterSayViewModel_ that = (MasterSayViewModel_) o;
    // Hooks are compared only by presence: two models with different but non-null bound listeners
    // are equal here.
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
    // The four flags are compared by value, so flipping any one of them makes the models differ.
    if (showLine_boolean != that.showLine_boolean) {
      return false;
    }
    if (isAcDetail_boolean != that.isAcDetail_boolean) {
      return false;
    }
    if (showTag_boolean != that.showTag_boolean) {
      return false;
    }
    if (needReset_boolean != that.needReset_boolean) {
      return false;
    }
    // The bean is compared with equals, with two nulls counting as equal.
    if (bean_MasterSayBean != null ? !bean_MasterSayBean.equals(that.bean_MasterSayBean) : that.bean_MasterSayBean != null) {
      return false;
    }
    // onClick counts only as present or absent, so swapping one non-null lambda for another leaves
    // the models equal.
    if ((onClick_Function1 == null) != (that.onClick_Function1 == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each presence check adds 1 or 0 to keep hashCode consistent with equals. For example, with
    // only showTag true among the flags, that step contributes 31 * previous + 1.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (showLine_boolean ? 1 : 0);
    result = 31 * result + (isAcDetail_boolean ? 1 : 0);
    result = 31 * result + (showTag_boolean ? 1 : 0);
    result = 31 * result + (needReset_boolean ? 1 : 0);
    result = 31 * result + (bean_MasterSayBean != null ? bean_MasterSayBean.hashCode() : 0);
    result = 31 * result + (onClick_Function1 != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints the flags and the bean but not the callback or hooks, followed by the base
    // description.
    return "MasterSayViewModel_{" +
        "showLine_boolean=" + showLine_boolean +
        ", isAcDetail_boolean=" + isAcDetail_boolean +
        ", showTag_boolean=" + showTag_boolean +
        ", needReset_boolean=" + needReset_boolean +
        ", bean_MasterSayBean=" + bean_MasterSayBean +
        "}" + super.toString();
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }
}
