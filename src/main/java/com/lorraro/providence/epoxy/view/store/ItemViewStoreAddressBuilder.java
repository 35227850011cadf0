/*
 * Declares the chained setters that ItemViewStoreAddress_ implements for an address row: id,
 * layout, the address item, two callbacks, a span override and four listener hooks. Every call
 * returns the builder so one expression can set them all.
 */
package com.lorraro.providence.epoxy.view.store;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorraro.providence.entity.StoreAddressListBean;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface ItemViewStoreAddressBuilder {
  ItemViewStoreAddressBuilder id(long id);

  ItemViewStoreAddressBuilder id(long id1, long id2);

  ItemViewStoreAddressBuilder id(CharSequence key);

  ItemViewStoreAddressBuilder id(CharSequence key, CharSequence... otherKeys);

  ItemViewStoreAddressBuilder id(Number... ids);

  ItemViewStoreAddressBuilder id(CharSequence key, long id);

  ItemViewStoreAddressBuilder layout(int layoutRes);

  /**
   * The address item is the one value-compared field of the row, so its equals decides whether a
   * rebuilt model matches the old one.
   */
  ItemViewStoreAddressBuilder itemBean(StoreAddressListBean.StoreAddressItemBean itemBean);

  /**
   * A callback taking a String, kept apart from selectBlock, which receives the whole address
   * item.
   */
  ItemViewStoreAddressBuilder block(Function1<? super String, Unit> block);

  /**
   * Its argument type is StoreAddressListBean.StoreAddressItemBean, so the callback gets the item
   * itself rather than a text value.
   */
  ItemViewStoreAddressBuilder selectBlock(Function1<? super StoreAddressListBean.StoreAddressItemBean, Unit> selectBlock);

  ItemViewStoreAddressBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  ItemViewStoreAddressBuilder onBind(OnModelBoundListener<ItemViewStoreAddress_, ItemViewStoreAddress.Holder> listener);

  ItemViewStoreAddressBuilder onUnbind(OnModelUnboundListener<ItemViewStoreAddress_, ItemViewStoreAddress.Holder> listener);

  ItemViewStoreAddressBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ItemViewStoreAddress_, ItemViewStoreAddress.Holder> listener);

  ItemViewStoreAddressBuilder onVisibilityChanged(OnModelVisibilityChangedListener<ItemViewStoreAddress_, ItemViewStoreAddress.Holder> listener);
}
