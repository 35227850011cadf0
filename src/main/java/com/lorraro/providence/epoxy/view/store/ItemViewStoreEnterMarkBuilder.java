/*
 * Declares the chained setters that ItemViewStoreEnterMark_ implements: id, layout, a markContent
 * string, a String callback, a span override and four listener hooks. Each returns the builder so
 * all of them can be set in one expression.
 */
package com.lorraro.providence.epoxy.view.store;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface ItemViewStoreEnterMarkBuilder {
  ItemViewStoreEnterMarkBuilder id(long id);

  ItemViewStoreEnterMarkBuilder id(long id1, long id2);

  ItemViewStoreEnterMarkBuilder id(CharSequence key);

  ItemViewStoreEnterMarkBuilder id(CharSequence key, CharSequence... otherKeys);

  ItemViewStoreEnterMarkBuilder id(Number... ids);

  ItemViewStoreEnterMarkBuilder id(CharSequence key, long id);

  ItemViewStoreEnterMarkBuilder layout(int layoutRes);

  /**
   * markContent is a plain String and is compared by value, so the same text on a rebuild keeps
   * the model equal.
   */
  ItemViewStoreEnterMarkBuilder markContent(String markContent);

  /**
   * The callback takes a String; only whether it is set affects the model's equality.
   */
  ItemViewStoreEnterMarkBuilder block(Function1<? super String, Unit> block);

  ItemViewStoreEnterMarkBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  ItemViewStoreEnterMarkBuilder onBind(OnModelBoundListener<ItemViewStoreEnterMark_, ItemViewStoreEnterMark.Holder> listener);

  ItemViewStoreEnterMarkBuilder onUnbind(OnModelUnboundListener<ItemViewStoreEnterMark_, ItemViewStoreEnterMark.Holder> listener);

  ItemViewStoreEnterMarkBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ItemViewStoreEnterMark_, ItemViewStoreEnterMark.Holder> listener);

  ItemViewStoreEnterMarkBuilder onVisibilityChanged(OnModelVisibilityChangedListener<ItemViewStoreEnterMark_, ItemViewStoreEnterMark.Holder> listener);
}
