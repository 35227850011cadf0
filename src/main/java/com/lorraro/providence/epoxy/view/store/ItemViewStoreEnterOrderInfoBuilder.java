/*
 * Declares the chainable setters a controller uses to configure the order-info row, and
 * ItemViewStoreEnterOrderInfo_ implements them. Each setter returns the builder so calls can be
 * chained. The id overloads give the row its identity, goodsEnterBean supplies the amounts, and
 * the listener setters attach callbacks that receive the concrete model and its Holder.
 */
package com.lorraro.providence.epoxy.view.store;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorraro.providence.entity.GoodsEnterOrderBean;

public interface ItemViewStoreEnterOrderInfoBuilder {
  ItemViewStoreEnterOrderInfoBuilder id(long id);

  ItemViewStoreEnterOrderInfoBuilder id(long id1, long id2);

  ItemViewStoreEnterOrderInfoBuilder id(CharSequence key);

  ItemViewStoreEnterOrderInfoBuilder id(CharSequence key, CharSequence... otherKeys);

  ItemViewStoreEnterOrderInfoBuilder id(Number... ids);

  ItemViewStoreEnterOrderInfoBuilder id(CharSequence key, long id);

  ItemViewStoreEnterOrderInfoBuilder layout(int layoutRes);

  /**
   * Supplies the data that bind displays; a null bean shows zero amounts.
   */
  ItemViewStoreEnterOrderInfoBuilder goodsEnterBean(GoodsEnterOrderBean goodsEnterBean);

  ItemViewStoreEnterOrderInfoBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * The listeners are typed on the concrete model and Holder, so a callback can read the bean and
   * the text views directly.
   */
  ItemViewStoreEnterOrderInfoBuilder onBind(OnModelBoundListener<ItemViewStoreEnterOrderInfo_, ItemViewStoreEnterOrderInfo.Holder> listener);

  ItemViewStoreEnterOrderInfoBuilder onUnbind(OnModelUnboundListener<ItemViewStoreEnterOrderInfo_, ItemViewStoreEnterOrderInfo.Holder> listener);

  ItemViewStoreEnterOrderInfoBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ItemViewStoreEnterOrderInfo_, ItemViewStoreEnterOrderInfo.Holder> listener);

  ItemViewStoreEnterOrderInfoBuilder onVisibilityChanged(OnModelVisibilityChangedListener<ItemViewStoreEnterOrderInfo_, ItemViewStoreEnterOrderInfo.Holder> listener);
}
