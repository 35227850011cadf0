/*
 * Lists the chainable calls for configuring an AdminGoodsOrderItemView_ row: an order ListBean, a
 * two-argument block callback, and the usual Epoxy identity, layout and listener settings. Each
 * call returns the builder, so the calls can be chained before the model is added.
 */
package com.lorraro.providence.epoxy.view.order;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorraro.providence.entity.OrderListBean;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public interface AdminGoodsOrderItemViewBuilder {
  AdminGoodsOrderItemViewBuilder id(long id);

  AdminGoodsOrderItemViewBuilder id(long id1, long id2);

  AdminGoodsOrderItemViewBuilder id(CharSequence key);

  AdminGoodsOrderItemViewBuilder id(CharSequence key, CharSequence... otherKeys);

  AdminGoodsOrderItemViewBuilder id(Number... ids);

  AdminGoodsOrderItemViewBuilder id(CharSequence key, long id);

  AdminGoodsOrderItemViewBuilder layout(int layoutRes);

  AdminGoodsOrderItemViewBuilder listBean(OrderListBean.ListBean listBean);

  /**
   * Java sees a Kotlin (Int, ListBean) -> Unit as Function2 with a boxed Integer first argument.
   * The super bounds also admit lambdas over wider types.
   */
  AdminGoodsOrderItemViewBuilder block(Function2<? super Integer, ? super OrderListBean.ListBean, Unit> block);

  /**
   * Lets a grid layout choose this row's span size for each position.
   */
  AdminGoodsOrderItemViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * The listener receives the AdminGoodsOrderItemView_ model itself, so it can read listBean
   * without a cast.
   */
  AdminGoodsOrderItemViewBuilder onBind(OnModelBoundListener<AdminGoodsOrderItemView_, AdminGoodsOrderItemView.Holder> listener);

  AdminGoodsOrderItemViewBuilder onUnbind(OnModelUnboundListener<AdminGoodsOrderItemView_, AdminGoodsOrderItemView.Holder> listener);

  AdminGoodsOrderItemViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<AdminGoodsOrderItemView_, AdminGoodsOrderItemView.Holder> listener);

  AdminGoodsOrderItemViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<AdminGoodsOrderItemView_, AdminGoodsOrderItemView.Holder> listener);
}
