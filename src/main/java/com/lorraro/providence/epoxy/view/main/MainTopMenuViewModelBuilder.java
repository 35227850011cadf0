/*
 * Declares the chained setters used to configure a top-menu model; every method returns the
 * builder, so calls such as id(...).menus(list).onClickListener(fn) can be strung in one
 * expression. The id overloads take a number, two numbers, one or more text keys, several numbers,
 * or a key with a number. Lifecycle and visibility listeners are typed to MainTopMenuViewModel_
 * and MainTopMenuView, so a callback gets that model and view without casting.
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

public interface MainTopMenuViewModelBuilder {
  MainTopMenuViewModelBuilder id(long id);

  MainTopMenuViewModelBuilder id(long id1, long id2);

  MainTopMenuViewModelBuilder id(CharSequence key);

  MainTopMenuViewModelBuilder id(CharSequence key, CharSequence... otherKeys);

  MainTopMenuViewModelBuilder id(Number... ids);

  MainTopMenuViewModelBuilder id(CharSequence key, long id);

  MainTopMenuViewModelBuilder menus(List<MainBean.TopMenuBean> menus);

  /**
   * The callback receives one MainBean.TopMenuBean, the same element type that menus takes a list
   * of.
   */
  MainTopMenuViewModelBuilder onClickListener(Function1<? super MainBean.TopMenuBean, Unit> onClickListener);

  MainTopMenuViewModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  MainTopMenuViewModelBuilder onBind(OnModelBoundListener<MainTopMenuViewModel_, MainTopMenuView> listener);

  MainTopMenuViewModelBuilder onUnbind(OnModelUnboundListener<MainTopMenuViewModel_, MainTopMenuView> listener);

  MainTopMenuViewModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MainTopMenuViewModel_, MainTopMenuView> listener);

  MainTopMenuViewModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<MainTopMenuViewModel_, MainTopMenuView> listener);
}
