/*
 * Declares the chainable setters that configure one goods line model before it is added to an
 * Epoxy controller. They cover the id overloads, an optional layout, the line's data in bean, a
 * lastIndex flag, and the bind, unbind and visibility listeners. Every setter returns the builder,
 * so the calls can follow in any order.
 */
package com.lorraro.providence.epoxy.view.store;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorraro.providence.entity.GoodsEnterOrderBean;

public interface ItemViewStoreEnterOrderGoodsBuilder {
  ItemViewStoreEnterOrderGoodsBuilder id(long id);

  ItemViewStoreEnterOrderGoodsBuilder id(long id1, long id2);

  ItemViewStoreEnterOrderGoodsBuilder id(CharSequence key);

  /**
   * The keys are combined in the given order into one id, so the same keys in another order give
   * another id.
   */
  ItemViewStoreEnterOrderGoodsBuilder id(CharSequence key, CharSequence... otherKeys);

  ItemViewStoreEnterOrderGoodsBuilder id(Number... ids);

  ItemViewStoreEnterOrderGoodsBuilder id(CharSequence key, long id);

  ItemViewStoreEnterOrderGoodsBuilder layout(int layoutRes);

  /**
   * Takes the nested GoodsEnterOrderGoodsBean for a single line, not the whole
   * GoodsEnterOrderBean.
   */
  ItemViewStoreEnterOrderGoodsBuilder bean(GoodsEnterOrderBean.GoodsEnterOrderGoodsBean bean);

  /**
   * A plain flag with no null case; it takes part in equals and hashCode, so flipping it makes the
   * row rebind.
   */
  ItemViewStoreEnterOrderGoodsBuilder lastIndex(boolean lastIndex);

  ItemViewStoreEnterOrderGoodsBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  ItemViewStoreEnterOrderGoodsBuilder onBind(OnModelBoundListener<ItemViewStoreEnterOrderGoods_, ItemViewStoreEnterOrderGoods.Holder> listener);

  ItemViewStoreEnterOrderGoodsBuilder onUnbind(OnModelUnboundListener<ItemViewStoreEnterOrderGoods_, ItemViewStoreEnterOrderGoods.Holder> listener);

  ItemViewStoreEnterOrderGoodsBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ItemViewStoreEnterOrderGoods_, ItemViewStoreEnterOrderGoods.Holder> listener);

  ItemViewStoreEnterOrderGoodsBuilder onVisibilityChanged(OnModelVisibilityChangedListener<ItemViewStoreEnterOrderGoods_, ItemViewStoreEnterOrderGoods.Holder> listener);
}
