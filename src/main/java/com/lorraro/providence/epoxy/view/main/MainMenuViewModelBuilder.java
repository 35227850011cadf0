/*
 * Declares the chainable setters for one menu row: its identity, a list of product entries, a tap
 * handler receiving the tapped entry, span width, and bind, unbind and visibility callbacks.
 * MainMenuViewModel_ implements it and returns itself from every call.
 */
package com.lorraro.providence.epoxy.view.main;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorraro.providence.entity.MainBean;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface MainMenuViewModelBuilder {
  /**
   * The id overloads give the row its identity from numbers, text keys or both.
   */
  MainMenuViewModelBuilder id(long id);

  MainMenuViewModelBuilder id(long id1, long id2);

  MainMenuViewModelBuilder id(CharSequence key);

  MainMenuViewModelBuilder id(CharSequence key, CharSequence... otherKeys);

  MainMenuViewModelBuilder id(Number... ids);

  MainMenuViewModelBuilder id(CharSequence key, long id);

  /**
   * Epoxy compares this list with equals when it checks for changes, so changing its contents
   * changes the row.
   */
  MainMenuViewModelBuilder menus(List<MainBean.ProductBean> menus);

  MainMenuViewModelBuilder onClickListener(Function1<? super MainBean.ProductBean, Unit> onClickListener);

  MainMenuViewModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  MainMenuViewModelBuilder onBind(OnModelBoundListener<MainMenuViewModel_, MainMenuView> listener);

  MainMenuViewModelBuilder onUnbind(OnModelUnboundListener<MainMenuViewModel_, MainMenuView> listener);

  MainMenuViewModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MainMenuViewModel_, MainMenuView> listener);

  MainMenuViewModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<MainMenuViewModel_, MainMenuView> listener);
}
