/*
 * Chaining contract for NoMoreViewCoupon_, the receiver of the noMoreViewCoupon block. It covers
 * ids, the layout, two lambda attributes, a span callback and lifecycle listeners, and every call
 * returns the builder.
 */
package com.lorraro.providence.epoxy.view;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface NoMoreViewCouponBuilder {
  NoMoreViewCouponBuilder id(long id);

  NoMoreViewCouponBuilder id(long id1, long id2);

  NoMoreViewCouponBuilder id(CharSequence key);

  NoMoreViewCouponBuilder id(CharSequence key, CharSequence... otherKeys);

  NoMoreViewCouponBuilder id(Number... ids);

  NoMoreViewCouponBuilder id(CharSequence key, long id);

  NoMoreViewCouponBuilder layout(int layoutRes);

  /**
   * block and blocks each take a no-argument Kotlin lambda, which NoMoreViewCoupon_ stores in the
   * parent fields of the same names; equality notes only whether each is set.
   */
  NoMoreViewCouponBuilder block(Function0<Unit> block);

  NoMoreViewCouponBuilder blocks(Function0<Unit> blocks);

  NoMoreViewCouponBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * Listeners receive a NoMoreViewCoupon.Holder, the same holder type the model creates for each
   * view.
   */
  NoMoreViewCouponBuilder onBind(OnModelBoundListener<NoMoreViewCoupon_, NoMoreViewCoupon.Holder> listener);

  NoMoreViewCouponBuilder onUnbind(OnModelUnboundListener<NoMoreViewCoupon_, NoMoreViewCoupon.Holder> listener);

  NoMoreViewCouponBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<NoMoreViewCoupon_, NoMoreViewCoupon.Holder> listener);

  NoMoreViewCouponBuilder onVisibilityChanged(OnModelVisibilityChangedListener<NoMoreViewCoupon_, NoMoreViewCoupon.Holder> listener);
}
