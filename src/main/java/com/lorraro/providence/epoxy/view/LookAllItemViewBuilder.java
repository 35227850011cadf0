/*
 * Chaining contract that LookAllItemView_ implements and that serves as the receiver of the
 * lookAllItemView block. Callers can set ids, the layout, the click action, a span override and
 * lifecycle listeners, but no other model methods. Every call returns the builder for chaining.
 */
package com.lorraro.providence.epoxy.view;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface LookAllItemViewBuilder {
  /**
   * The six id overloads differ only in the key shapes they accept, and each is forwarded to
   * EpoxyModel's id handling.
   */
  LookAllItemViewBuilder id(long id);

  LookAllItemViewBuilder id(long id1, long id2);

  LookAllItemViewBuilder id(CharSequence key);

  LookAllItemViewBuilder id(CharSequence key, CharSequence... otherKeys);

  LookAllItemViewBuilder id(Number... ids);

  LookAllItemViewBuilder id(CharSequence key, long id);

  LookAllItemViewBuilder layout(int layoutRes);

  /**
   * Takes a no-argument Kotlin lambda, written from Kotlin as onClick { }.
   */
  LookAllItemViewBuilder onClick(Function0<Unit> onClick);

  LookAllItemViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  LookAllItemViewBuilder onBind(OnModelBoundListener<LookAllItemView_, LookAllItemView.Holder> listener);

  LookAllItemViewBuilder onUnbind(OnModelUnboundListener<LookAllItemView_, LookAllItemView.Holder> listener);

  LookAllItemViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<LookAllItemView_, LookAllItemView.Holder> listener);

  LookAllItemViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<LookAllItemView_, LookAllItemView.Holder> listener);
}
