/*
 * Describes one full-width banner row for an Epoxy list. Callers set banner data, a tap handler
 * and a scrolling flag through chainable setters, and bind copies only the values that were set
 * onto a MainBannerView built in code. A BitSet records which attributes were assigned, equals and
 * hashCode decide whether Epoxy sees the row as changed, and optional listeners run on bind,
 * unbind and visibility changes. The model must not change once it is added to a controller: addTo
 * records its state, and the pre- and post-bind checks compare against it.
 */
package com.lorraro.providence.epoxy.view.main;

import android.view.ViewGroup;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorraro.providence.entity.SystemInfoBean;
import java.util.ArrayList;
import java.util.BitSet;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class MainBannerViewModel_ extends EpoxyModel<MainBannerView> implements GeneratedModel<MainBannerView>, MainBannerViewModelBuilder {
  private OnModelBoundListener<MainBannerViewModel_, MainBannerView> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<MainBannerViewModel_, MainBannerView> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<MainBannerViewModel_, MainBannerView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<MainBannerViewModel_, MainBannerView> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Bit 0 marks data as set, bit 1 the click handler and bit 2 the scroll flag; bind applies only
   * the attributes whose bit is on.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(3);
  private ArrayList<SystemInfoBean.BannerBean> data_ArrayList = null;
  private Function1<? super SystemInfoBean.BannerBean, Unit> onClickListener_Function1 = null;
  private boolean isScroll_boolean = false;

  /**
   * When Epoxy's validation is on, this records the model's hash at add time, and the later
   * validateStateHasNotChangedSinceAdded calls compare against it.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public MainBannerView buildView(ViewGroup parent) {
    MainBannerView v = new MainBannerView(parent.getContext());
    // The row takes the parent's full width and its content's height; margin params let margins be
    // applied to the row.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  /**
   * The view is built in code by buildView, so any request for a layout resource fails at runtime.
   */
  @Override
  public MainBannerViewModel_ layout(int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  /**
   * Zero leaves the view type to Epoxy, which then assigns one per model class.
   */
  @Override
  protected int getViewType() {
    return 0;
  }

  @Override
  public void bind(MainBannerView object) {
    super.bind(object);
    // Unset attributes are skipped, so a reused view keeps its earlier value. For example, a model
    // that sets only data calls setData but leaves the view's scroll flag from its previous row.
    if (assignedAttributes_epoxyGeneratedModel.get(0)) {
      object.setData(data_ArrayList);
    }
    if (assignedAttributes_epoxyGeneratedModel.get(1)) {
      object.onClickListener(onClickListener_Function1);
    }
    // isScroll runs after setData. If the view was scrolling, setData only stored the list, and
    // isScroll(false) here then triggers refresh and shows it.
    if (assignedAttributes_epoxyGeneratedModel.get(2)) {
      object.isScroll(isScroll_boolean);
    }
  }

  /**
   * When validation is on, this throws if the model's hash changed between addTo and this bind.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final MainBannerView object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final MainBannerView object, int position) {
    // The bound listener runs after bind, and the state check that follows catches any change that
    // bind or the listener made.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public MainBannerViewModel_ onBind(OnModelBoundListener<MainBannerViewModel_, MainBannerView> listener) {
    // onMutation runs before the change so Epoxy's validation can report edits made after the
    // model was added.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(MainBannerView object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public MainBannerViewModel_ onUnbind(OnModelUnboundListener<MainBannerViewModel_, MainBannerView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The listener hears each state change before the base class handles it.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, final MainBannerView object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public MainBannerViewModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MainBannerViewModel_, MainBannerView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final MainBannerView object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public MainBannerViewModel_ onVisibilityChanged(OnModelVisibilityChangedListener<MainBannerViewModel_, MainBannerView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The bit is set even for a null list. bind then calls setData(null), which clears the view's
   * stored list but leaves the banner showing what it already had.
   */
  @Override
  public MainBannerViewModel_ data(ArrayList<SystemInfoBean.BannerBean> data) {
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.data_ArrayList = data;
    return this;
  }

  /**
   * This getter shares its name with the setter and returns the stored list itself.
   */
  public ArrayList<SystemInfoBean.BannerBean> data() {
    return data_ArrayList;
  }

  @Override
  public MainBannerViewModel_ onClickListener(Function1<? super SystemInfoBean.BannerBean, Unit> onClickListener) {
    assignedAttributes_epoxyGeneratedModel.set(1);
    onMutation();
    this.onClickListener_Function1 = onClickListener;
    return this;
  }

  public Function1<? super SystemInfoBean.BannerBean, Unit> onClickListener() {
    return onClickListener_Function1;
  }

  @Override
  public MainBannerViewModel_ isScroll(boolean isScroll) {
    assignedAttributes_epoxyGeneratedModel.set(2);
    onMutation();
    this.isScroll_boolean = isScroll;
    return this;
  }

  public boolean isScroll() {
    return isScroll_boolean;
  }

  /**
   * Each id overload hands the key to EpoxyModel and returns this model, so chained calls keep the
   * concrete type.
   */
  @Override
  public MainBannerViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public MainBannerViewModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public MainBannerViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public MainBannerViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public MainBannerViewModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public MainBannerViewModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  /**
   * When this callback is set, it decides the span size in place of getSpanSize.
   */
  @Override
  public MainBannerViewModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public MainBannerViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public MainBannerViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public MainBannerViewModel_ hide() {
    super.hide();
    return this;
  }

  /**
   * Returns every field to its starting value and clears the BitSet, so a reset model binds none
   * of its own attributes until they are set again.
   */
  @Override
  public MainBannerViewModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    this.data_ArrayList = null;
    this.onClickListener_Function1 = null;
    this.isScroll_boolean = false;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof MainBannerViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    MainBannerViewModel_ that = (MainBannerViewModel_) o;
    // Listeners count only by whether they are present. Two rows with different click lambdas but
    // the same data and scroll flag are therefore equal, and Epoxy's diff does not rebind for a
    // new lambda alone.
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
    // The lists are compared with ArrayList.equals, element by element, and two nulls count as
    // equal.
    if (data_ArrayList != null ? !data_ArrayList.equals(that.data_ArrayList) : that.data_ArrayList != null) {
      return false;
    }
    if ((onClickListener_Function1 == null) != (that.onClickListener_Function1 == null)) {
      return false;
    }
    if (isScroll_boolean != that.isScroll_boolean) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Mirrors equals: each listener adds 1 or 0 by presence. Example with a super hash of 0, no
    // listeners, no data, a click handler and isScroll true: after the click step the result is 1,
    // and the last step gives 31 * 1 + 1 = 32.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (data_ArrayList != null ? data_ArrayList.hashCode() : 0);
    result = 31 * result + (onClickListener_Function1 != null ? 1 : 0);
    result = 31 * result + (isScroll_boolean ? 1 : 0);
    return result;
  }

  /**
   * The click handler and the listeners are left out of the text.
   */
  @Override
  public String toString() {
    return "MainBannerViewModel_{" +
        "data_ArrayList=" + data_ArrayList +
        ", isScroll_boolean=" + isScroll_boolean +
        "}" + super.toString();
  }

  /**
   * This is used when no spanSizeOverride is set. The row fills every span, so in a 2-column grid
   * it returns 2 and takes the full width.
   */
  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }
}
