/*
 * Declares the chainable setters a block gets when it builds an InsideAdminGroupItemView row
 * through the collector function. Each setter returns the builder itself, so calls can be strung
 * together.
 */
package com.lorraro.providence.epoxy.view.message;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorraro.providence.db.dbentity.SysNotificationEntity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface InsideAdminGroupItemViewBuilder {
  /**
   * The id overloads are alternative ways of forming the model's single id from longs, numbers or
   * strings. Whichever is called last decides it.
   */
  InsideAdminGroupItemViewBuilder id(long id);

  InsideAdminGroupItemViewBuilder id(long id1, long id2);

  InsideAdminGroupItemViewBuilder id(CharSequence key);

  InsideAdminGroupItemViewBuilder id(CharSequence key, CharSequence... otherKeys);

  InsideAdminGroupItemViewBuilder id(Number... ids);

  InsideAdminGroupItemViewBuilder id(CharSequence key, long id);

  InsideAdminGroupItemViewBuilder layout(int layoutRes);

  InsideAdminGroupItemViewBuilder sysBean(SysNotificationEntity sysBean);

  /**
   * The parameter is typed ? super SysNotificationEntity, so a Kotlin lambda that takes the entity
   * or any supertype of it fits.
   */
  InsideAdminGroupItemViewBuilder myBlock(Function1<? super SysNotificationEntity, Unit> myBlock);

  InsideAdminGroupItemViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * The bind, unbind and visibility listeners get the concrete InsideAdminGroupItemView_ model and
   * its Holder back, not a bare EpoxyModel.
   */
  InsideAdminGroupItemViewBuilder onBind(OnModelBoundListener<InsideAdminGroupItemView_, InsideAdminGroupItemView.Holder> listener);

  InsideAdminGroupItemViewBuilder onUnbind(OnModelUnboundListener<InsideAdminGroupItemView_, InsideAdminGroupItemView.Holder> listener);

  InsideAdminGroupItemViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<InsideAdminGroupItemView_, InsideAdminGroupItemView.Holder> listener);

  InsideAdminGroupItemViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<InsideAdminGroupItemView_, InsideAdminGroupItemView.Holder> listener);
}
