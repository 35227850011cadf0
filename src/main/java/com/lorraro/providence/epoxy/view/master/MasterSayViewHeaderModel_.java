/*
 * Describes one MasterSayViewHeader row to an Epoxy controller. Callers chain setters to record a
 * show-follow flag, a MasterSayBean and three click callbacks, and each setter marks a bit so that
 * bind later pushes only the values that were set. The view is built in code rather than inflated.
 * After binding, handlePostBind runs the bound listener, checks that the model was not changed,
 * and calls setData so the view renders from the full set of values. equals and hashCode let Epoxy
 * diff models, but they compare callbacks only by whether they are present.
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

public class MasterSayViewHeaderModel_ extends EpoxyModel<MasterSayViewHeader> implements GeneratedModel<MasterSayViewHeader>, MasterSayViewHeaderModelBuilder {
  /**
   * Optional lifecycle hooks set through onBind, onUnbind and the two visibility setters; null
   * means no hook, and reset sets them all back to null.
   */
  private OnModelBoundListener<MasterSayViewHeaderModel_, MasterSayViewHeader> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<MasterSayViewHeaderModel_, MasterSayViewHeader> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<MasterSayViewHeaderModel_, MasterSayViewHeader> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<MasterSayViewHeaderModel_, MasterSayViewHeader> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * One bit per view attribute: 0 showFollow, 1 bean, 2 onClick, 3 onFollowClick, 4
   * onMasterHeadClick. A setter sets its bit, bind pushes only the values whose bit is set, and
   * reset clears every bit.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(5);
  /**
   * These defaults are the same values reset restores, so a fresh model and a reset one hold
   * identical attributes.
   */
  private boolean showFollow_boolean = false;
  private MasterSayBean bean_MasterSayBean = null;
  private Function1<? super MasterSayBean, Unit> onClick_Function1 = null;
  private Function1<? super MasterSayBean, Unit> onFollowClick_Function1 = null;
  private Function1<? super MasterSayBean, Unit> onMasterHeadClick_Function1 = null;

  @Override
  public void addTo(EpoxyController controller) {
    // The base class attaches the model first. The debug-validation step then lets
    // validateStateHasNotChangedSinceAdded in handlePreBind and handlePostBind detect changes made
    // after this point.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public MasterSayViewHeader buildView(ViewGroup parent) {
    // The view is made in code from the parent's context, filling the parent's width and wrapping
    // its content height. No layout resource is involved, which is why layout and getDefaultLayout
    // throw.
    MasterSayViewHeader v = new MasterSayViewHeader(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public MasterSayViewHeaderModel_ layout(int layoutRes) {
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
  public void bind(MasterSayViewHeader object) {
    super.bind(object);
    // A cleared bit skips its setter, so the view keeps whatever it already held for that
    // attribute; on a reused view that may be a value from an earlier model. For example, after
    // only bean(b) was called the bits are {1}, so only setBean(b) runs and showFollow is left
    // untouched.
    if (assignedAttributes_epoxyGeneratedModel.get(0)) {
      object.showFollow(showFollow_boolean);
    }
    if (assignedAttributes_epoxyGeneratedModel.get(1)) {
      object.setBean(bean_MasterSayBean);
    }
    if (assignedAttributes_epoxyGeneratedModel.get(2)) {
      object.setOnClick(onClick_Function1);
    }
    if (assignedAttributes_epoxyGeneratedModel.get(3)) {
      object.setOnFollowClick(onFollowClick_Function1);
    }
    if (assignedAttributes_epoxyGeneratedModel.get(4)) {
      object.setOnMasterHeadClick(onMasterHeadClick_Function1);
    }
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final MasterSayViewHeader object, final int position) {
    // Runs before bind and fails if any attribute changed after the model was added to the
    // controller.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final MasterSayViewHeader object, int position) {
    // The bound listener runs before the second check, so a listener that changes this model makes
    // that check fail with the during-bind message.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    // setData comes last, so the view renders once every assigned setter from bind has been
    // applied.
    object.setData();
  }

  @Override
  public MasterSayViewHeaderModel_ onBind(OnModelBoundListener<MasterSayViewHeaderModel_, MasterSayViewHeader> listener) {
    // onMutation comes first so the base class can reject the change when the model may no longer
    // be modified; only then is the listener stored.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(MasterSayViewHeader object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public MasterSayViewHeaderModel_ onUnbind(OnModelUnboundListener<MasterSayViewHeaderModel_, MasterSayViewHeader> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final MasterSayViewHeader object) {
    // The listener sees the new state before the base class handles it.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public MasterSayViewHeaderModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MasterSayViewHeaderModel_, MasterSayViewHeader> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final MasterSayViewHeader object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public MasterSayViewHeaderModel_ onVisibilityChanged(OnModelVisibilityChangedListener<MasterSayViewHeaderModel_, MasterSayViewHeader> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public MasterSayViewHeaderModel_ showFollow(boolean showFollow) {
    // The bit is set even when the value is the default false, so an explicit showFollow(false)
    // still makes bind call showFollow(false) on the view.
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.showFollow_boolean = showFollow;
    return this;
  }

  /**
   * Returns only the stored value; when showFollow was never set this is false, which is
   * indistinguishable from an explicit false.
   */
  public boolean showFollow() {
    return showFollow_boolean;
  }

  @Override
  public MasterSayViewHeaderModel_ bean(MasterSayBean bean) {
    // Null is a valid assignment here: the bit is still set, so bind passes null to setBean.
    assignedAttributes_epoxyGeneratedModel.set(1);
    onMutation();
    this.bean_MasterSayBean = bean;
    return this;
  }

  public MasterSayBean bean() {
    return bean_MasterSayBean;
  }

  @Override
  public MasterSayViewHeaderModel_ onClick(Function1<? super MasterSayBean, Unit> onClick) {
    assignedAttributes_epoxyGeneratedModel.set(2);
    onMutation();
    this.onClick_Function1 = onClick;
    return this;
  }

  public Function1<? super MasterSayBean, Unit> onClick() {
    return onClick_Function1;
  }

  @Override
  public MasterSayViewHeaderModel_ onFollowClick(Function1<? super MasterSayBean, Unit> onFollowClick) {
    assignedAttributes_epoxyGeneratedModel.set(3);
    onMutation();
    this.onFollowClick_Function1 = onFollowClick;
    return this;
  }

  public Function1<? super MasterSayBean, Unit> onFollowClick() {
    return onFollowClick_Function1;
  }

  @Override
  public MasterSayViewHeaderModel_ onMasterHeadClick(Function1<? super MasterSayBean, Unit> onMasterHeadClick) {
    assignedAttributes_epoxyGeneratedModel.set(4);
    onMutation();
    this.onMasterHeadClick_Function1 = onMasterHeadClick;
    return this;
  }

  public Function1<? super MasterSayBean, Unit> onMasterHeadClick() {
    return onMasterHeadClick_Function1;
  }

  @Override
  public MasterSayViewHeaderModel_ id(long id) {
    // Each id overload hands the key to the base class and returns this model, so chained calls
    // keep the concrete type.
    super.id(id);
    return this;
  }

  @Override
  public MasterSayViewHeaderModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public MasterSayViewHeaderModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public MasterSayViewHeaderModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public MasterSayViewHeaderModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public MasterSayViewHeaderModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public MasterSayViewHeaderModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public MasterSayViewHeaderModel_ show() {
    super.show();
    return this;
  }

  @Override
  public MasterSayViewHeaderModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public MasterSayViewHeaderModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public MasterSayViewHeaderModel_ reset() {
    // Clears the hooks, the assigned bits and every attribute before the base reset, leaving the
    // model as if newly built.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    this.showFollow_boolean = false;
    this.bean_MasterSayBean = null;
    this.onClick_Function1 = null;
    this.onFollowClick_Function1 = null;
    this.onMasterHeadClick_Function1 = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof MasterSayViewHeaderModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    MasterSayViewHeaderModel_ that = (MasterSayViewHeaderModel_) o;
    // Hooks and callbacks are compared only by whether each is null. Two models holding different
    // onClick lambdas are therefore equal, and replacing a lambda alone does not make the model
    // differ.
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
    if (showFollow_boolean != that.showFollow_boolean) {
      return false;
    }
    // The bean is the only reference attribute compared by value, and two nulls count as equal.
    if (bean_MasterSayBean != null ? !bean_MasterSayBean.equals(that.bean_MasterSayBean) : that.bean_MasterSayBean != null) {
      return false;
    }
    if ((onClick_Function1 == null) != (that.onClick_Function1 == null)) {
      return false;
    }
    if ((onFollowClick_Function1 == null) != (that.onFollowClick_Function1 == null)) {
      return false;
    }
    if ((onMasterHeadClick_Function1 == null) != (that.onMasterHeadClick_Function1 == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each hook or callback adds 1 if present and 0 if not, which matches equals. For example,
    // with only onBind set, this step gives 31 * base + 1.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (showFollow_boolean ? 1 : 0);
    result = 31 * result + (bean_MasterSayBean != null ? bean_MasterSayBean.hashCode() : 0);
    result = 31 * result + (onClick_Function1 != null ? 1 : 0);
    result = 31 * result + (onFollowClick_Function1 != null ? 1 : 0);
    result = 31 * result + (onMasterHeadClick_Function1 != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Callbacks and hooks are left out; only the flag and the bean are printed, ahead of the base
    // description.
    return "MasterSayViewHeaderModel_{" +
        "showFollow_boolean=" + showFollow_boolean +
        ", bean_MasterSayBean=" + bean_MasterSayBean +
        "}" + super.toString();
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Returns the full span count, so the header fills a whole grid row: with 3 spans this returns
    // 3. A callback given to spanSizeOverride is handled by the base class instead.
    return totalSpanCount;
  }
}
