/*
 * Chainable setter contract for the order list row model. OrderListItemView_ implements it, and
 * the orderListItemView extension makes this type the receiver of its initializer, so only these
 * calls are reachable there. Every method returns the builder, so id, layout, data, callbacks and
 * lifecycle listeners can be chained in any order before the model is added.
 */
package com.lorraro.providence.epoxy.view.order;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorraro.providence.entity.OrderListBean;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface OrderListItemViewBuilder {
  OrderListItemViewBuilder id(long id);

  OrderListItemViewBuilder id(long id1, long id2);

  OrderListItemViewBuilder id(CharSequence key);

  /**
   * The key and each of otherKeys together make up one id, so ids that differ in any one key are
   * different.
   */
  OrderListItemViewBuilder id(CharSequence key, CharSequence... otherKeys);

  OrderListItemViewBuilder id(Number... ids);

  OrderListItemViewBuilder id(CharSequence key, long id);

  OrderListItemViewBuilder layout(int layoutRes);

  /**
   * The callback receives the row's ListBean. OrderListItemView_ compares callbacks only by
   * whether they are set, so passing a new lambda does not by itself mark the row as changed.
   */
  OrderListItemViewBuilder block(Function1<? super OrderListBean.ListBean, Unit> block);

  OrderListItemViewBuilder listBean(OrderListBean.ListBean listBean);

  OrderListItemViewBuilder applyDelayChatBlock(Function1<? super OrderListBean.ListBean, Unit> applyDelayChatBlock);

  OrderListItemViewBuilder z2fSelect(boolean z2fSelect);

  OrderListItemViewBuilder z2fShow(boolean z2fShow);

  OrderListItemViewBuilder gType(String gType);

  OrderListItemViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  OrderListItemViewBuilder onBind(OnModelBoundListener<OrderListItemView_, OrderListItemView.Holder> listener);

  OrderListItemViewBuilder onUnbind(OnModelUnboundListener<OrderListItemView_, OrderListItemView.Holder> listener);

  OrderListItemViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<OrderListItemView_, OrderListItemView.Holder> listener);

  OrderListItemViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<OrderListItemView_, OrderListItemView.Holder> listener);
}
