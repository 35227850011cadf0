/*
 * Describes one coupon row in an Epoxy list: it holds a ConfirmOrderBean.CouponBean, uses the
 * epoxy_user_coupon_item_view layout, and adds fluent setters plus optional bind, unbind and
 * visibility listeners. Every setter here first calls onMutation, so a change after the model
 * joins a controller can be flagged. addTo snapshots the model's state, and both bind hooks check
 * it, which is why hashCode mixes in the coupon and whether each listener is set. reset nulls the
 * listeners and the coupon before handing off to the superclass.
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
import com.lorraro.providence.entity.ConfirmOrderBean;

public class UserCouponItemView_ extends UserCouponItemView
    implements GeneratedModel<UserCouponItemView.Holder>, UserCouponItemViewBuilder {
  /**
   * This holds the bound listener, where null means no callback after bind. Only its presence, not
   * its identity, affects equals and hashCode.
   */
  private OnModelBoundListener<UserCouponItemView_, UserCouponItemView.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<UserCouponItemView_, UserCouponItemView.Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<UserCouponItemView_, UserCouponItemView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<UserCouponItemView_, UserCouponItemView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // The state is recorded after the superclass has added the model, and both bind checks below
    // compare against this record.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, UserCouponItemView.Holder dataBindingHolder,
      int position) {
    // This catches a coupon or a listener that was set between adding and binding without going
    // through onMutation.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(UserCouponItemView.Holder holder, int position) {
    // The listener runs after binding, and the check that follows also fails if the listener
    // itself changed the model.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public UserCouponItemView_ onBind(
      OnModelBoundListener<UserCouponItemView_, UserCouponItemView.Holder> listener) {
    // onMutation is called before the write, so a forbidden change is rejected before the field is
    // altered.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(UserCouponItemView.Holder holder) {
    // Superclass unbind work happens before the unbound listener is told.
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public UserCouponItemView_ onUnbind(
      OnModelUnboundListener<UserCouponItemView_, UserCouponItemView.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, UserCouponItemView.Holder holder) {
    // Order is listener first, then superclass, the reverse of unbind.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public UserCouponItemView_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<UserCouponItemView_, UserCouponItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, UserCouponItemView.Holder holder) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      // The percentages and pixel sizes are passed on unchanged to the listener and then to the
      // superclass.
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public UserCouponItemView_ onVisibilityChanged(
      OnModelVisibilityChangedListener<UserCouponItemView_, UserCouponItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public UserCouponItemView_ couponBean(ConfirmOrderBean.CouponBean couponBean) {
    // A null coupon is accepted and counts as its own value in equals, matching only another null
    // coupon.
    onMutation();
    this.couponBean = couponBean;
    return this;
  }

  public ConfirmOrderBean.CouponBean couponBean() {
    return this.couponBean;
  }

  @Override
  public UserCouponItemView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public UserCouponItemView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public UserCouponItemView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public UserCouponItemView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public UserCouponItemView_ id(CharSequence key1, CharSequence... keys2) {
    super.id(key1, keys2);
    return this;
  }

  @Override
  public UserCouponItemView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public UserCouponItemView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public UserCouponItemView_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public UserCouponItemView_ show() {
    super.show();
    return this;
  }

  @Override
  public UserCouponItemView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public UserCouponItemView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected UserCouponItemView.Holder createNewHolder(ViewParent parent) {
    // Each call builds a new empty Holder and takes nothing from the parent.
    return new UserCouponItemView.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.epoxy_user_coupon_item_view;
  }

  @Override
  public UserCouponItemView_ reset() {
    // Every field this type adds is nulled before super.reset, so a reused model carries no old
    // coupon or listener.
    this.onModelBoundListener_epoxyGeneratedModel = null;
    this.onModelUnboundListener_epoxyGeneratedModel = null;
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.couponBean = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof UserCouponItemView_)) return false;
    if (!super.equals(o)) return false;
    UserCouponItemView_ that = (UserCouponItemView_) o;
    // Listeners are compared only by whether each is set, so replacing one non-null listener with
    // another leaves the model equal.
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
    // The coupon is the only data field compared. With both null it passes, and with one null it
    // fails.
    if (couponBean != null ? !couponBean.equals(that.couponBean) : that.couponBean != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Suppose super.hashCode() is 2 and no listener or coupon is set: 62, 1922, 59582, 1847042,
    // and then 57258302 as the final result.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (couponBean != null ? couponBean.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only the coupon is printed, followed by the superclass text.
    return "UserCouponItemView_{"
        + "couponBean=" + couponBean
        + "}"
        + super.toString();
  }
}
