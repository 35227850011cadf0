/*
 * Declares the chained setters that callers use to configure an admin-search user row: ids,
 * layout, the bean and myBlock attributes, span size, and the bind, unbind and visibility
 * listeners. Each method returns the builder so calls can be chained. AdminSearchUserItemView_
 * implements it and narrows each return type to itself.
 */
package com.lorraro.providence.epoxy.view.message;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorraro.providence.entity.AdminSearchUserBean;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface AdminSearchUserItemViewBuilder {
  AdminSearchUserItemViewBuilder id(long id);

  AdminSearchUserItemViewBuilder id(long id1, long id2);

  AdminSearchUserItemViewBuilder id(CharSequence key);

  /**
   * Several keys are combined into one model id, so the same combination always yields the same
   * id.
   */
  AdminSearchUserItemViewBuilder id(CharSequence key, CharSequence... otherKeys);

  /**
   * All the numbers together form one id; rows built from equal numbers share it.
   */
  AdminSearchUserItemViewBuilder id(Number... ids);

  AdminSearchUserItemViewBuilder id(CharSequence key, long id);

  AdminSearchUserItemViewBuilder layout(int layoutRes);

  /**
   * Null is accepted, since the Kotlin property is nullable; the row then shows no name.
   */
  AdminSearchUserItemViewBuilder bean(AdminSearchUserBean bean);

  /**
   * From Java the callback is a Function1 that must return Unit.INSTANCE; its argument may be null
   * when no bean was set.
   */
  AdminSearchUserItemViewBuilder myBlock(Function1<? super AdminSearchUserBean, Unit> myBlock);

  AdminSearchUserItemViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  AdminSearchUserItemViewBuilder onBind(OnModelBoundListener<AdminSearchUserItemView_, AdminSearchUserItemView.Holder> listener);

  AdminSearchUserItemViewBuilder onUnbind(OnModelUnboundListener<AdminSearchUserItemView_, AdminSearchUserItemView.Holder> listener);

  AdminSearchUserItemViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<AdminSearchUserItemView_, AdminSearchUserItemView.Holder> listener);

  AdminSearchUserItemViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<AdminSearchUserItemView_, AdminSearchUserItemView.Holder> listener);
}
