/*
 * Declares the chained setters that configure a SendActionItemView_ model. SendActionItemView_
 * implements each one by returning itself, so calls can follow one another in a single expression.
 * The id overloads, layout and spanSizeOverride set base model properties. specialOfferBean and
 * myBlock supply the item's bean and callback, and the four listener methods attach lifecycle
 * hooks.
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

public interface SendActionItemViewBuilder {
  SendActionItemViewBuilder id(long id);

  SendActionItemViewBuilder id(long id1, long id2);

  SendActionItemViewBuilder id(CharSequence key);

  /**
   * Several keys, or several numbers, can be joined into one id when a single value would not be
   * unique.
   */
  SendActionItemViewBuilder id(CharSequence key, CharSequence... otherKeys);

  SendActionItemViewBuilder id(Number... ids);

  SendActionItemViewBuilder id(CharSequence key, long id);

  SendActionItemViewBuilder layout(int layoutRes);

  SendActionItemViewBuilder specialOfferBean(SpecialOfferBean specialOfferBean);

  /**
   * The callback takes a SpecialOfferBean; the model compares it only by whether it is present.
   */
  SendActionItemViewBuilder myBlock(Function1<? super SpecialOfferBean, Unit> myBlock);

  SendActionItemViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  SendActionItemViewBuilder onBind(OnModelBoundListener<SendActionItemView_, SendActionItemView.Holder> listener);

  SendActionItemViewBuilder onUnbind(OnModelUnboundListener<SendActionItemView_, SendActionItemView.Holder> listener);

  SendActionItemViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<SendActionItemView_, SendActionItemView.Holder> listener);

  SendActionItemViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<SendActionItemView_, SendActionItemView.Holder> listener);
}
