/*
 * Declares the chainable setters for an AdminOnlySearchItemView row: Epoxy id, layout and span
 * calls, the bean to show, the myBlock tap callback, and the bind, unbind and visibility
 * listeners. AdminOnlySearchItemView_ implements every method and returns itself, so a controller
 * can build the row in one chain.
 */
package com.lorraro.providence.epoxy.view.message;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorraro.providence.entity.AdminOnlySearchBean;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface AdminOnlySearchItemViewBuilder {
  AdminOnlySearchItemViewBuilder id(long id);

  AdminOnlySearchItemViewBuilder id(long id1, long id2);

  AdminOnlySearchItemViewBuilder id(CharSequence key);

  AdminOnlySearchItemViewBuilder id(CharSequence key, CharSequence... otherKeys);

  AdminOnlySearchItemViewBuilder id(Number... ids);

  AdminOnlySearchItemViewBuilder id(CharSequence key, long id);

  AdminOnlySearchItemViewBuilder layout(int layoutRes);

  /**
   * Without a bean, the row's bind returns before filling any view.
   */
  AdminOnlySearchItemViewBuilder bean(AdminOnlySearchBean bean);

  /**
   * Gets the row's bean when the row is tapped. A null value leaves taps with no effect.
   */
  AdminOnlySearchItemViewBuilder myBlock(Function1<? super AdminOnlySearchBean, Unit> myBlock);

  AdminOnlySearchItemViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  AdminOnlySearchItemViewBuilder onBind(OnModelBoundListener<AdminOnlySearchItemView_, AdminOnlySearchItemView.Holder> listener);

  AdminOnlySearchItemViewBuilder onUnbind(OnModelUnboundListener<AdminOnlySearchItemView_, AdminOnlySearchItemView.Holder> listener);

  AdminOnlySearchItemViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<AdminOnlySearchItemView_, AdminOnlySearchItemView.Holder> listener);

  AdminOnlySearchItemViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<AdminOnlySearchItemView_, AdminOnlySearchItemView.Holder> listener);
}
