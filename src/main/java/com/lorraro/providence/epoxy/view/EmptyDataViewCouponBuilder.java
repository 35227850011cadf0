/*
 * Declares the chainable setters for the coupon empty-state row model, each returning the builder
 * so calls can be joined. EmptyDataViewCoupon_ implements it, and the listener types name that
 * class and its Holder so callbacks get the concrete model.
 */
package com.lorraro.providence.epoxy.view;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface EmptyDataViewCouponBuilder {
  EmptyDataViewCouponBuilder id(long id);

  EmptyDataViewCouponBuilder id(long id1, long id2);

  EmptyDataViewCouponBuilder id(CharSequence key);

  EmptyDataViewCouponBuilder id(CharSequence key, CharSequence... otherKeys);

  /**
   * The numbers are folded into one long id, so repeating them gives the same row id.
   */
  EmptyDataViewCouponBuilder id(Number... ids);

  EmptyDataViewCouponBuilder id(CharSequence key, long id);

  /**
   * Replaces the default layout, item_empty_data_coupon.
   */
  EmptyDataViewCouponBuilder layout(int layoutRes);

  /**
   * Text for the row. The model counts it in equals and hashCode, so new text makes the diff
   * rebind the row.
   */
  EmptyDataViewCouponBuilder text(String text);

  EmptyDataViewCouponBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  EmptyDataViewCouponBuilder onBind(OnModelBoundListener<EmptyDataViewCoupon_, EmptyDataViewCoupon.Holder> listener);

  /**
   * Runs when the row's view is unbound from this model.
   */
  EmptyDataViewCouponBuilder onUnbind(OnModelUnboundListener<EmptyDataViewCoupon_, EmptyDataViewCoupon.Holder> listener);

  EmptyDataViewCouponBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<EmptyDataViewCoupon_, EmptyDataViewCoupon.Holder> listener);

  EmptyDataViewCouponBuilder onVisibilityChanged(OnModelVisibilityChangedListener<EmptyDataViewCoupon_, EmptyDataViewCoupon.Holder> listener);
}
