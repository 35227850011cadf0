/*
 * Declares the chained setters used to configure a SpecialOfferItemView_ model. Each method
 * returns the builder, and SpecialOfferItemView_ implements them by returning itself. The id
 * overloads, layout and spanSizeOverride reach the base model, specialOfferBean and myBlock set
 * the item's data and callback, and the four remaining methods attach bind, unbind and visibility
 * listeners.
 */
package com.lorraro.providence.epoxy.view.message;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorraro.providence.entity.SpecialOfferBean;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface SpecialOfferItemViewBuilder {
  SpecialOfferItemViewBuilder id(long id);

  SpecialOfferItemViewBuilder id(long id1, long id2);

  SpecialOfferItemViewBuilder id(CharSequence key);

  /**
   * Combines one key with further keys into a single id, for cases where one key alone is not
   * unique.
   */
  SpecialOfferItemViewBuilder id(CharSequence key, CharSequence... otherKeys);

  SpecialOfferItemViewBuilder id(Number... ids);

  SpecialOfferItemViewBuilder id(CharSequence key, long id);

  SpecialOfferItemViewBuilder layout(int layoutRes);

  SpecialOfferItemViewBuilder specialOfferBean(SpecialOfferBean specialOfferBean);

  /**
   * The callback accepts a SpecialOfferBean; in the model it counts for equality only by whether
   * it is set.
   */
  SpecialOfferItemViewBuilder myBlock(Function1<? super SpecialOfferBean, Unit> myBlock);

  SpecialOfferItemViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  SpecialOfferItemViewBuilder onBind(OnModelBoundListener<SpecialOfferItemView_, SpecialOfferItemView.Holder> listener);

  SpecialOfferItemViewBuilder onUnbind(OnModelUnboundListener<SpecialOfferItemView_, SpecialOfferItemView.Holder> listener);

  SpecialOfferItemViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<SpecialOfferItemView_, SpecialOfferItemView.Holder> listener);

  SpecialOfferItemViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<SpecialOfferItemView_, SpecialOfferItemView.Holder> listener);
}
