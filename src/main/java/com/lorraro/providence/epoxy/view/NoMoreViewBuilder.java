/*
 * Chaining contract for NoMoreView_, the receiver of the noMoreView block. It offers id overloads,
 * a layout override, a grid span callback and lifecycle listeners, each returning the builder.
 */
package com.lorraro.providence.epoxy.view;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface NoMoreViewBuilder {
  NoMoreViewBuilder id(long id);

  NoMoreViewBuilder id(long id1, long id2);

  NoMoreViewBuilder id(CharSequence key);

  NoMoreViewBuilder id(CharSequence key, CharSequence... otherKeys);

  NoMoreViewBuilder id(Number... ids);

  NoMoreViewBuilder id(CharSequence key, long id);

  /**
   * Replaces R.layout.item_no_more with another resource for this model.
   */
  NoMoreViewBuilder layout(int layoutRes);

  NoMoreViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * Listeners are typed to EmptyHolder, so they receive a holder that exposes no views of its own.
   */
  NoMoreViewBuilder onBind(OnModelBoundListener<NoMoreView_, EmptyHolder> listener);

  NoMoreViewBuilder onUnbind(OnModelUnboundListener<NoMoreView_, EmptyHolder> listener);

  NoMoreViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<NoMoreView_, EmptyHolder> listener);

  NoMoreViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<NoMoreView_, EmptyHolder> listener);
}
