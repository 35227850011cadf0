/*
 * Declares the chainable setters for an AdminRemarkItemView row: Epoxy id, layout and span calls,
 * the AdminRemarkRealm bean, the batchDeletionMode and checked flags, and two callbacks.
 * checkedBoxListener takes a Boolean with the bean, and myBlock takes an Integer with the bean.
 * AdminRemarkItemView_ implements every method and returns itself so calls chain.
 */
package com.lorraro.providence.epoxy.view.message;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorraro.providence.util.AdminRemarkRealm;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public interface AdminRemarkItemViewBuilder {
  AdminRemarkItemViewBuilder id(long id);

  AdminRemarkItemViewBuilder id(long id1, long id2);

  AdminRemarkItemViewBuilder id(CharSequence key);

  AdminRemarkItemViewBuilder id(CharSequence key, CharSequence... otherKeys);

  AdminRemarkItemViewBuilder id(Number... ids);

  AdminRemarkItemViewBuilder id(CharSequence key, long id);

  AdminRemarkItemViewBuilder layout(int layoutRes);

  AdminRemarkItemViewBuilder bean(AdminRemarkRealm bean);

  AdminRemarkItemViewBuilder checkedBoxListener(Function2<? super Boolean, ? super AdminRemarkRealm, Unit> checkedBoxListener);

  /**
   * Both flags are compared by value, so flipping either one makes Epoxy see the row as changed
   * and rebind it.
   */
  AdminRemarkItemViewBuilder batchDeletionMode(boolean batchDeletionMode);

  AdminRemarkItemViewBuilder checked(boolean checked);

  /**
   * Only whether myBlock is set affects equality; the lambda itself does not.
   */
  AdminRemarkItemViewBuilder myBlock(Function2<? super Integer, ? super AdminRemarkRealm, Unit> myBlock);

  AdminRemarkItemViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  AdminRemarkItemViewBuilder onBind(OnModelBoundListener<AdminRemarkItemView_, AdminRemarkItemView.Holder> listener);

  AdminRemarkItemViewBuilder onUnbind(OnModelUnboundListener<AdminRemarkItemView_, AdminRemarkItemView.Holder> listener);

  AdminRemarkItemViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<AdminRemarkItemView_, AdminRemarkItemView.Holder> listener);

  AdminRemarkItemViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<AdminRemarkItemView_, AdminRemarkItemView.Holder> listener);
}
