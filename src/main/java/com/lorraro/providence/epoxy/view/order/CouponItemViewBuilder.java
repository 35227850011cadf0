/*
 * Lists the chainable calls that configure a CouponItemView_ row: the CouponBean, an sbMid string,
 * a click callback that receives the coupon, and Epoxy's identity, layout and listener settings.
 */
package com.lorraro.providence.epoxy.view.order;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorraro.providence.entity.ConfirmOrderBean;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface CouponItemViewBuilder {
  CouponItemViewBuilder id(long id);

  CouponItemViewBuilder id(long id1, long id2);

  CouponItemViewBuilder id(CharSequence key);

  CouponItemViewBuilder id(CharSequence key, CharSequence... otherKeys);

  CouponItemViewBuilder id(Number... ids);

  CouponItemViewBuilder id(CharSequence key, long id);

  CouponItemViewBuilder layout(int layoutRes);

  CouponItemViewBuilder couponBean(ConfirmOrderBean.CouponBean couponBean);

  /**
   * sbMid is a second data input next to the bean, and the model compares it by value.
   */
  CouponItemViewBuilder sbMid(String sbMid);

  /**
   * The click callback receives a CouponBean; it is a Kotlin (CouponBean) -> Unit as seen from
   * Java.
   */
  CouponItemViewBuilder click(Function1<? super ConfirmOrderBean.CouponBean, Unit> click);

  CouponItemViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * Listeners get the CouponItemView_ model itself, so they can read couponBean or sbMid without
   * casting.
   */
  CouponItemViewBuilder onBind(OnModelBoundListener<CouponItemView_, CouponItemView.Holder> listener);

  CouponItemViewBuilder onUnbind(OnModelUnboundListener<CouponItemView_, CouponItemView.Holder> listener);

  CouponItemViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<CouponItemView_, CouponItemView.Holder> listener);

  CouponItemViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<CouponItemView_, CouponItemView.Holder> listener);
}
