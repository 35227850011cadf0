/*
 * Lists the chainable calls that configure a UserCouponItemView_ row: identity, layout, the one
 * CouponBean it shows, and optional span, bind, unbind and visibility settings.
 */
package com.lorraro.providence.epoxy.view.mine;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorraro.providence.entity.ConfirmOrderBean;

public interface UserCouponItemViewBuilder {
  /**
   * The id overloads give Epoxy a stable identity for matching this row across rebuilds. The key
   * forms combine a string with a number or with further strings.
   */
  UserCouponItemViewBuilder id(long id);

  UserCouponItemViewBuilder id(long id1, long id2);

  UserCouponItemViewBuilder id(CharSequence key);

  UserCouponItemViewBuilder id(CharSequence key, CharSequence... otherKeys);

  UserCouponItemViewBuilder id(Number... ids);

  UserCouponItemViewBuilder id(CharSequence key, long id);

  UserCouponItemViewBuilder layout(int layoutRes);

  /**
   * This is the only data setter. This builder takes no click lambda or selection index.
   */
  UserCouponItemViewBuilder couponBean(ConfirmOrderBean.CouponBean couponBean);

  UserCouponItemViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  UserCouponItemViewBuilder onBind(OnModelBoundListener<UserCouponItemView_, UserCouponItemView.Holder> listener);

  UserCouponItemViewBuilder onUnbind(OnModelUnboundListener<UserCouponItemView_, UserCouponItemView.Holder> listener);

  UserCouponItemViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<UserCouponItemView_, UserCouponItemView.Holder> listener);

  UserCouponItemViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<UserCouponItemView_, UserCouponItemView.Holder> listener);
}
