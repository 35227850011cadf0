/*
 * Declares the chained setters that ItemViewOpenLuckStore_ implements, so a store row can be
 * configured in one expression of id, itemBean, block and listener calls. Each call returns the
 * builder. The listener setters hook into the row's bind, unbind and visibility events without
 * changing what bind shows.
 */
package com.lorraro.providence.epoxy.view.store;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorraro.providence.entity.StoreHomeBean;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface ItemViewOpenLuckStoreBuilder {
  /**
   * All id overloads set the one model id that Epoxy uses to match a row across rebuilds, so each
   * model added to a controller needs a distinct id.
   */
  ItemViewOpenLuckStoreBuilder id(long id);

  ItemViewOpenLuckStoreBuilder id(long id1, long id2);

  ItemViewOpenLuckStoreBuilder id(CharSequence key);

  ItemViewOpenLuckStoreBuilder id(CharSequence key, CharSequence... otherKeys);

  ItemViewOpenLuckStoreBuilder id(Number... ids);

  ItemViewOpenLuckStoreBuilder id(CharSequence key, long id);

  ItemViewOpenLuckStoreBuilder layout(int layoutRes);

  ItemViewOpenLuckStoreBuilder itemBean(StoreHomeBean.KaiyuntuiClassBean itemBean);

  /**
   * Takes a Kotlin Function1 because the model's block is a Kotlin lambda; on tap it receives the
   * item's sid or an empty string.
   */
  ItemViewOpenLuckStoreBuilder block(Function1<? super String, Unit> block);

  ItemViewOpenLuckStoreBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * The listener types name ItemViewOpenLuckStore_, so the callbacks receive the concrete model
   * together with its Holder.
   */
  ItemViewOpenLuckStoreBuilder onBind(OnModelBoundListener<ItemViewOpenLuckStore_, ItemViewOpenLuckStore.Holder> listener);

  ItemViewOpenLuckStoreBuilder onUnbind(OnModelUnboundListener<ItemViewOpenLuckStore_, ItemViewOpenLuckStore.Holder> listener);

  ItemViewOpenLuckStoreBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ItemViewOpenLuckStore_, ItemViewOpenLuckStore.Holder> listener);

  ItemViewOpenLuckStoreBuilder onVisibilityChanged(OnModelVisibilityChangedListener<ItemViewOpenLuckStore_, ItemViewOpenLuckStore.Holder> listener);
}
