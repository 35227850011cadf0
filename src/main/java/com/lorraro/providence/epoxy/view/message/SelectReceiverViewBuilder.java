/*
 * Declares the chained setters that configure a SelectReceiverView_ model. SelectReceiverView_
 * implements each one by returning itself, so calls can be strung together in one expression. The
 * id overloads, layout and spanSizeOverride set base model properties. specialOfferBean and
 * myBlock supply the item's data and callback, and the last four methods attach lifecycle
 * listeners.
 */
package com.lorraro.providence.epoxy.view.message;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorraro.providence.entity.SelectReceiverBean;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface SelectReceiverViewBuilder {
  SelectReceiverViewBuilder id(long id);

  SelectReceiverViewBuilder id(long id1, long id2);

  SelectReceiverViewBuilder id(CharSequence key);

  /**
   * Several keys, or several numbers, can be combined into one id when a single value is not
   * unique on its own.
   */
  SelectReceiverViewBuilder id(CharSequence key, CharSequence... otherKeys);

  SelectReceiverViewBuilder id(Number... ids);

  SelectReceiverViewBuilder id(CharSequence key, long id);

  SelectReceiverViewBuilder layout(int layoutRes);

  SelectReceiverViewBuilder specialOfferBean(SelectReceiverBean specialOfferBean);

  /**
   * The callback receives the same bean type the item is given; the model compares it only by
   * whether it is set.
   */
  SelectReceiverViewBuilder myBlock(Function1<? super SelectReceiverBean, Unit> myBlock);

  SelectReceiverViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  SelectReceiverViewBuilder onBind(OnModelBoundListener<SelectReceiverView_, SelectReceiverView.Holder> listener);

  SelectReceiverViewBuilder onUnbind(OnModelUnboundListener<SelectReceiverView_, SelectReceiverView.Holder> listener);

  SelectReceiverViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<SelectReceiverView_, SelectReceiverView.Holder> listener);

  SelectReceiverViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<SelectReceiverView_, SelectReceiverView.Holder> listener);
}
