/*
 * Declares the chainable setters that configure an address row model before it is added to an
 * Epoxy controller. They cover identity through the id overloads, an optional layout, the order
 * data in goodsEnterBean, a String callback in block, and the bind, unbind and visibility
 * listeners. Every setter returns the builder, so calls can be strung together in any order.
 */
package com.lorraro.providence.epoxy.view.store;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorraro.providence.entity.GoodsEnterOrderBean;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface ItemViewStoreEnterOrderAddressBuilder {
  ItemViewStoreEnterOrderAddressBuilder id(long id);

  ItemViewStoreEnterOrderAddressBuilder id(long id1, long id2);

  ItemViewStoreEnterOrderAddressBuilder id(CharSequence key);

  /**
   * Each extra key is combined with the first into a single id, so the same keys in a different
   * order give a different id.
   */
  ItemViewStoreEnterOrderAddressBuilder id(CharSequence key, CharSequence... otherKeys);

  ItemViewStoreEnterOrderAddressBuilder id(Number... ids);

  ItemViewStoreEnterOrderAddressBuilder id(CharSequence key, long id);

  ItemViewStoreEnterOrderAddressBuilder layout(int layoutRes);

  ItemViewStoreEnterOrderAddressBuilder goodsEnterBean(GoodsEnterOrderBean goodsEnterBean);

  /**
   * Takes one String and returns Unit, so from Kotlin this is a lambda of type (String) -> Unit.
   */
  ItemViewStoreEnterOrderAddressBuilder block(Function1<? super String, Unit> block);

  ItemViewStoreEnterOrderAddressBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  ItemViewStoreEnterOrderAddressBuilder onBind(OnModelBoundListener<ItemViewStoreEnterOrderAddress_, ItemViewStoreEnterOrderAddress.Holder> listener);

  ItemViewStoreEnterOrderAddressBuilder onUnbind(OnModelUnboundListener<ItemViewStoreEnterOrderAddress_, ItemViewStoreEnterOrderAddress.Holder> listener);

  ItemViewStoreEnterOrderAddressBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ItemViewStoreEnterOrderAddress_, ItemViewStoreEnterOrderAddress.Holder> listener);

  ItemViewStoreEnterOrderAddressBuilder onVisibilityChanged(OnModelVisibilityChangedListener<ItemViewStoreEnterOrderAddress_, ItemViewStoreEnterOrderAddress.Holder> listener);
}
