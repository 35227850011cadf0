/*
 * Chainable setters that a collector block uses to build a LiveRoomEvenWheatItemView row. Each
 * returns the builder so calls chain.
 */
package com.lorraro.providence.epoxy.view.message;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorraro.providence.entity.LiveRoomInfoBean;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface LiveRoomEvenWheatItemViewBuilder {
  LiveRoomEvenWheatItemViewBuilder id(long id);

  LiveRoomEvenWheatItemViewBuilder id(long id1, long id2);

  LiveRoomEvenWheatItemViewBuilder id(CharSequence key);

  LiveRoomEvenWheatItemViewBuilder id(CharSequence key, CharSequence... otherKeys);

  LiveRoomEvenWheatItemViewBuilder id(Number... ids);

  LiveRoomEvenWheatItemViewBuilder id(CharSequence key, long id);

  LiveRoomEvenWheatItemViewBuilder layout(int layoutRes);

  /**
   * A null bean is accepted; bind then shows an empty name and the "排麦中" status.
   */
  LiveRoomEvenWheatItemViewBuilder bean(LiveRoomInfoBean.LianMaiListBean bean);

  /**
   * The place is zero-based; bind adds one before showing it.
   */
  LiveRoomEvenWheatItemViewBuilder index(int index);

  /**
   * Uses ? super so a lambda that takes the bean or a supertype of it fits. It is invoked with the
   * bean, which can be null.
   */
  LiveRoomEvenWheatItemViewBuilder myBlock(Function1<? super LiveRoomInfoBean.LianMaiListBean, Unit> myBlock);

  LiveRoomEvenWheatItemViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * The listener callbacks get the concrete LiveRoomEvenWheatItemView_, so they can read bean(),
   * index() and myBlock() back.
   */
  LiveRoomEvenWheatItemViewBuilder onBind(OnModelBoundListener<LiveRoomEvenWheatItemView_, LiveRoomEvenWheatItemView.Holder> listener);

  LiveRoomEvenWheatItemViewBuilder onUnbind(OnModelUnboundListener<LiveRoomEvenWheatItemView_, LiveRoomEvenWheatItemView.Holder> listener);

  LiveRoomEvenWheatItemViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<LiveRoomEvenWheatItemView_, LiveRoomEvenWheatItemView.Holder> listener);

  LiveRoomEvenWheatItemViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<LiveRoomEvenWheatItemView_, LiveRoomEvenWheatItemView.Holder> listener);
}
