/*
 * Declares the chainable setters for a MasterSayViewHeader row model. Every method returns the
 * builder, so id, attribute, callback and lifecycle-hook calls can be strung together in one
 * expression. MasterSayViewHeaderModel_ implements it and returns itself from each call.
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

public interface MasterSayViewHeaderModelBuilder {
  /**
   * The id overloads only set the model's identity key; the implementation forwards each one to
   * the matching EpoxyModel id method.
   */
  MasterSayViewHeaderModelBuilder id(long id);

  MasterSayViewHeaderModelBuilder id(long id1, long id2);

  MasterSayViewHeaderModelBuilder id(CharSequence key);

  MasterSayViewHeaderModelBuilder id(CharSequence key, CharSequence... otherKeys);

  MasterSayViewHeaderModelBuilder id(Number... ids);

  MasterSayViewHeaderModelBuilder id(CharSequence key, long id);

  /**
   * showFollow, bean and the three click setters each mark their attribute as assigned, so the
   * implementation's bind pushes only those values onto the view.
   */
  MasterSayViewHeaderModelBuilder showFollow(boolean showFollow);

  MasterSayViewHeaderModelBuilder bean(MasterSayBean bean);

  MasterSayViewHeaderModelBuilder onClick(Function1<? super MasterSayBean, Unit> onClick);

  MasterSayViewHeaderModelBuilder onFollowClick(Function1<? super MasterSayBean, Unit> onFollowClick);

  MasterSayViewHeaderModelBuilder onMasterHeadClick(Function1<? super MasterSayBean, Unit> onMasterHeadClick);

  MasterSayViewHeaderModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * The hook setters store optional listeners that run from the model's bind, unbind and
   * visibility callbacks.
   */
  MasterSayViewHeaderModelBuilder onBind(OnModelBoundListener<MasterSayViewHeaderModel_, MasterSayViewHeader> listener);

  MasterSayViewHeaderModelBuilder onUnbind(OnModelUnboundListener<MasterSayViewHeaderModel_, MasterSayViewHeader> listener);

  MasterSayViewHeaderModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MasterSayViewHeaderModel_, MasterSayViewHeader> listener);

  MasterSayViewHeaderModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<MasterSayViewHeaderModel_, MasterSayViewHeader> listener);
}
