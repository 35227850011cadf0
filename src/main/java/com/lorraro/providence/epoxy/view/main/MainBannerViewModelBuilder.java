/*
 * Declares the chainable setters that describe one banner row: its identity, banner list, tap
 * handler, scrolling flag, span width, and bind, unbind and visibility callbacks. Each call
 * returns the builder, so calls can be strung together. MainBannerViewModel_ implements it and
 * returns itself from every call.
 */
package com.lorraro.providence.epoxy.view.main;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorraro.providence.entity.SystemInfoBean;
import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface MainBannerViewModelBuilder {
  /**
   * The id overloads all set the row's identity, from numbers, text keys or a mix of both.
   */
  MainBannerViewModelBuilder id(long id);

  MainBannerViewModelBuilder id(long id1, long id2);

  MainBannerViewModelBuilder id(CharSequence key);

  MainBannerViewModelBuilder id(CharSequence key, CharSequence... otherKeys);

  MainBannerViewModelBuilder id(Number... ids);

  MainBannerViewModelBuilder id(CharSequence key, long id);

  MainBannerViewModelBuilder data(ArrayList<SystemInfoBean.BannerBean> data);

  MainBannerViewModelBuilder onClickListener(Function1<? super SystemInfoBean.BannerBean, Unit> onClickListener);

  /**
   * Passing true holds back new banner data on the view until false is set again.
   */
  MainBannerViewModelBuilder isScroll(boolean isScroll);

  MainBannerViewModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  MainBannerViewModelBuilder onBind(OnModelBoundListener<MainBannerViewModel_, MainBannerView> listener);

  MainBannerViewModelBuilder onUnbind(OnModelUnboundListener<MainBannerViewModel_, MainBannerView> listener);

  MainBannerViewModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MainBannerViewModel_, MainBannerView> listener);

  MainBannerViewModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<MainBannerViewModel_, MainBannerView> listener);
}
