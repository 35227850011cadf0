/*
 * Supplies the concrete Epoxy model for CouponItemView rows, with item_my_coupon as the default
 * layout. It stores couponBean, sbMid and click through chainable setters guarded by onMutation,
 * and it keeps four optional lifecycle listeners. Its equals and hashCode make Epoxy's diffing
 * compare couponBean and sbMid by value, and the click lambda and listeners only by whether they
 * are null. Pre- and post-bind checks wrap each bind and fail if any of these attributes changed
 * after the model was added to a controller.
 */
package com.lorraro.providence.epoxy.view.order;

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
import com.lorraro.providence.entity.ConfirmOrderBean;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class CouponItemView_ extends CouponItemView implements GeneratedModel<CouponItemView.Holder>, CouponItemViewBuilder {
  /**
   * Null until set through the builder and cleared by reset(). Each is called only when non-null.
   */
  private OnModelBoundListener<CouponItemView_, CouponItemView.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<CouponItemView_, CouponItemView.Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<CouponItemView_, CouponItemView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<CouponItemView_, CouponItemView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Adds the model, then records its state as added for the two validation calls below.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Fails with the given message if any attribute changed after addTo.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CouponItemView.Holder object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * A bound listener that edits this model trips the check that follows it, because the check runs
   * last.
   */
  @Override
  public void handlePostBind(final CouponItemView.Holder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public CouponItemView_ onBind(OnModelBoundListener<CouponItemView_, CouponItemView.Holder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Calls the listener after the base unbind, so it sees the holder in its unbound state.
   */
  @Override
  public void unbind(CouponItemView.Holder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  /**
   * Each listener setter calls onMutation, because whether the listener is null is part of the
   * model's hash.
   */
  @Override
  public CouponItemView_ onUnbind(OnModelUnboundListener<CouponItemView_, CouponItemView.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The caller's listener sees each visibility state before the base model does.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, final CouponItemView.Holder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public CouponItemView_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<CouponItemView_, CouponItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Passes the visible percentages and pixel sizes to the listener unchanged before the base model
   * receives them.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final CouponItemView.Holder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public CouponItemView_ onVisibilityChanged(OnModelVisibilityChangedListener<CouponItemView_, CouponItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public CouponItemView_ couponBean(ConfirmOrderBean.CouponBean couponBean) {
    onMutation();
    super.setCouponBean(couponBean);
    return this;
  }

  /**
   * Returns the raw field, so it can be null, for example after reset().
   */
  public ConfirmOrderBean.CouponBean couponBean() {
    return super.couponBean;
  }

  /**
   * sbMid takes part in equals and hashCode by value, so giving a row a different sbMid makes
   * Epoxy rebind it.
   */
  @Override
  public CouponItemView_ sbMid(String sbMid) {
    onMutation();
    super.setSbMid(sbMid);
    return this;
  }

  /**
   * Goes through the Kotlin getter, whereas couponBean() reads the field.
   */
  public String sbMid() {
    return super.getSbMid();
  }

  /**
   * click receives a CouponBean. As a lambda, it counts in equals only by whether it is null.
   */
  @Override
  public CouponItemView_ click(Function1<? super ConfirmOrderBean.CouponBean, Unit> click) {
    onMutation();
    super.setClick(click);
    return this;
  }

  public Function1<? super ConfirmOrderBean.CouponBean, Unit> click() {
    return super.getClick();
  }

  /**
   * The id overloads forward to EpoxyModel and return CouponItemView_, keeping the concrete type
   * for further chained calls.
   */
  @Override
  public CouponItemView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public CouponItemView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public CouponItemView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public CouponItemView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public CouponItemView_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public CouponItemView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public CouponItemView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public CouponItemView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public CouponItemView_ show() {
    super.show();
    return this;
  }

  @Override
  public CouponItemView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public CouponItemView_ hide() {
    super.hide();
    return this;
  }

  /**
   * Creates the Holder empty; its views are looked up later from the inflated row.
   */
  @Override
  protected CouponItemView.Holder createNewHolder(ViewParent parent) {
    return new CouponItemView.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.item_my_coupon;
  }

  /**
   * Sets the listeners and couponBean to null before the base reset runs.
   */
  @Override
  public CouponItemView_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.couponBean = null;
    super.reset();
    return this;
  }

  /**
   * Two models with equal beans and sbMid but different click lambdas count as equal, as long as
   * neither lambda is null.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof CouponItemView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    CouponItemView_ that = (CouponItemView_) o;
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
    if (couponBean != null ? !couponBean.equals(that.couponBean) : that.couponBean != null) {
      return false;
    }
    // Null-safe String comparison: null equals only null.
    if (getSbMid() != null ? !getSbMid().equals(that.getSbMid()) : that.getSbMid() != null) {
      return false;
    }
    if ((getClick() == null) != (that.getClick() == null)) {
      return false;
    }
    return true;
  }

  /**
   * Setting click from null to non-null raises the result by 1. A change of d in sbMid's hash
   * moves it by 31 × d, because one term follows sbMid.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (couponBean != null ? couponBean.hashCode() : 0);
    result = 31 * result + (getSbMid() != null ? getSbMid().hashCode() : 0);
    result = 31 * result + (getClick() != null ? 1 : 0);
    return result;
  }

  /**
   * Lists only couponBean and sbMid, then appends the base description.
   */
  @Override
  public String toString() {
    return "CouponItemView_{" +
        "couponBean=" + couponBean +
        ", sbMid=" + getSbMid() +
        "}" + super.toString();
  }
}
