/*
 * Declares the chainable setters that configure a coupon row model before it is added to an Epoxy
 * controller. They cover the id overloads, an optional layout, the order data in goodsEnterBean,
 * the selected coupon in couponBean, a no-argument callback in block, and the bind, unbind and
 * visibility listeners. Each setter returns the builder, so the order of calls is free.
 */
package com.lorraro.providence.epoxy.view.store;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorraro.providence.entity.ConfirmOrderBean;
import com.lorraro.providence.entity.GoodsEnterOrderBean;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface ItemViewStoreEnterOrderCouponBuilder {
  ItemViewStoreEnterOrderCouponBuilder id(long id);

  ItemViewStoreEnterOrderCouponBuilder id(long id1, long id2);

  ItemViewStoreEnterOrderCouponBuilder id(CharSequence key);

  /**
   * The first key and each extra key are combined in order into a single id, so reordering the
   * keys gives a different id.
   */
  ItemViewStoreEnterOrderCouponBuilder id(CharSequence key, CharSequence... otherKeys);

  ItemViewStoreEnterOrderCouponBuilder id(Number... ids);

  ItemViewStoreEnterOrderCouponBuilder id(CharSequence key, long id);

  ItemViewStoreEnterOrderCouponBuilder layout(int layoutRes);

  ItemViewStoreEnterOrderCouponBuilder goodsEnterBean(GoodsEnterOrderBean goodsEnterBean);

  /**
   * Takes the nested CouponBean type of ConfirmOrderBean, not a GoodsEnterOrderBean.
   */
  ItemViewStoreEnterOrderCouponBuilder couponBean(ConfirmOrderBean.CouponBean couponBean);

  /**
   * Takes no argument and returns Unit, so from Kotlin this is a lambda of type () -> Unit.
   */
  ItemViewStoreEnterOrderCouponBuilder block(Function0<Unit> block);

  ItemViewStoreEnterOrderCouponBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  ItemViewStoreEnterOrderCouponBuilder onBind(OnModelBoundListener<ItemViewStoreEnterOrderCoupon_, ItemViewStoreEnterOrderCoupon.Holder> listener);

  ItemViewStoreEnterOrderCouponBuilder onUnbind(OnModelUnboundListener<ItemViewStoreEnterOrderCoupon_, ItemViewStoreEnterOrderCoupon.Holder> listener);

  ItemViewStoreEnterOrderCouponBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ItemViewStoreEnterOrderCoupon_, ItemViewStoreEnterOrderCoupon.Holder> listener);

  ItemViewStoreEnterOrderCouponBuilder onVisibilityChanged(OnModelVisibilityChangedListener<ItemViewStoreEnterOrderCoupon_, ItemViewStoreEnterOrderCoupon.Holder> listener);
}
