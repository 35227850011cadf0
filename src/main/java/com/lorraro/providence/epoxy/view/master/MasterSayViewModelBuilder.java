/*
 * Declares the chainable setters for a MasterSayView row model: four display flags, a
 * MasterSayBean, a click callback, span and lifecycle hooks. Each returns the builder so calls can
 * be strung together, and MasterSayViewModel_ implements it by returning itself.
 */
package com.lorraro.providence.epoxy.view.master;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorraro.providence.entity.MasterSayBean;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface MasterSayViewModelBuilder {
  MasterSayViewModelBuilder id(long id);

  MasterSayViewModelBuilder id(long id1, long id2);

  MasterSayViewModelBuilder id(CharSequence key);

  MasterSayViewModelBuilder id(CharSequence key, CharSequence... otherKeys);

  MasterSayViewModelBuilder id(Number... ids);

  MasterSayViewModelBuilder id(CharSequence key, long id);

  /**
   * Each of the four flag setters marks its flag as assigned, so the implementation's bind calls
   * the matching view method even for false.
   */
  MasterSayViewModelBuilder showLine(boolean showLine);

  MasterSayViewModelBuilder isAcDetail(boolean isAcDetail);

  MasterSayViewModelBuilder showTag(boolean showTag);

  MasterSayViewModelBuilder needReset(boolean needReset);

  /**
   * Accepts null; the bean still counts as assigned and is passed on to the view as null.
   */
  MasterSayViewModelBuilder bean(MasterSayBean bean);

  MasterSayViewModelBuilder onClick(Function1<? super MasterSayBean, Unit> onClick);

  MasterSayViewModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * These hooks are optional and run from the model's bind, unbind and visibility callbacks.
   */
  MasterSayViewModelBuilder onBind(OnModelBoundListener<MasterSayViewModel_, MasterSayView> listener);

  MasterSayViewModelBuilder onUnbind(OnModelUnboundListener<MasterSayViewModel_, MasterSayView> listener);

  MasterSayViewModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MasterSayViewModel_, MasterSayView> listener);

  MasterSayViewModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<MasterSayViewModel_, MasterSayView> listener);
}
