/*
 * Declares the chainable setters through which an Epoxy controller configures a
 * SpecialCouponItemView_ row. Each call returns the builder, so id, data and listeners can all be
 * set in one expression before the model is added.
 */
package com.lorraro.providence.epoxy.view.mine;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorraro.providence.entity.ConfirmOrderBean;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface SpecialCouponItemViewBuilder {
  SpecialCouponItemViewBuilder id(long id);

  SpecialCouponItemViewBuilder id(long id1, long id2);

  SpecialCouponItemViewBuilder id(CharSequence key);

  SpecialCouponItemViewBuilder id(CharSequence key, CharSequence... otherKeys);

  SpecialCouponItemViewBuilder id(Number... ids);

  SpecialCouponItemViewBuilder id(CharSequence key, long id);

  SpecialCouponItemViewBuilder layout(int layoutRes);

  SpecialCouponItemViewBuilder couponBean(ConfirmOrderBean.CouponBean couponBean);

  /**
   * Pass currentIndex and position together, because the row opens its master list only when the
   * two are equal.
   */
  SpecialCouponItemViewBuilder currentIndex(int currentIndex);

  SpecialCouponItemViewBuilder position(int position);

  /**
   * Function0<Unit> is how Java sees a Kotlin () -> Unit lambda. Passing null makes a tap on the
   * row do nothing.
   */
  SpecialCouponItemViewBuilder click(Function0<Unit> click);

  SpecialCouponItemViewBuilder lookUseClickListener(Function0<Unit> lookUseClickListener);

  SpecialCouponItemViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * The listener receives the concrete SpecialCouponItemView_ model, its Holder and the bound
   * position.
   */
  SpecialCouponItemViewBuilder onBind(OnModelBoundListener<SpecialCouponItemView_, SpecialCouponItemView.Holder> listener);

  SpecialCouponItemViewBuilder onUnbind(OnModelUnboundListener<SpecialCouponItemView_, SpecialCouponItemView.Holder> listener);

  SpecialCouponItemViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<SpecialCouponItemView_, SpecialCouponItemView.Holder> listener);

  SpecialCouponItemViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<SpecialCouponItemView_, SpecialCouponItemView.Holder> listener);
}
