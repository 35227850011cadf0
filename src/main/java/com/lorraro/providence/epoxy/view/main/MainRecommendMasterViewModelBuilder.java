/*
 * Declares the chainable setters of the model for MainRecommendMasterView: id overloads, the
 * master list, a click callback that receives a String, a span override, and four lifecycle
 * listeners typed to MainRecommendMasterViewModel_ and its view. MainRecommendMasterViewModel_
 * implements each of them by returning itself, so calls chain.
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

public interface MainRecommendMasterViewModelBuilder {
  MainRecommendMasterViewModelBuilder id(long id);

  MainRecommendMasterViewModelBuilder id(long id1, long id2);

  MainRecommendMasterViewModelBuilder id(CharSequence key);

  MainRecommendMasterViewModelBuilder id(CharSequence key, CharSequence... otherKeys);

  MainRecommendMasterViewModelBuilder id(Number... ids);

  MainRecommendMasterViewModelBuilder id(CharSequence key, long id);

  MainRecommendMasterViewModelBuilder master(List<MainBean.MasterBean> master);

  /**
   * The callback receives the tapped master's UID. The wildcard lets a handler declared for a
   * supertype of String be passed in.
   */
  MainRecommendMasterViewModelBuilder onClickListener(Function1<? super String, Unit> onClickListener);

  MainRecommendMasterViewModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  MainRecommendMasterViewModelBuilder onBind(OnModelBoundListener<MainRecommendMasterViewModel_, MainRecommendMasterView> listener);

  MainRecommendMasterViewModelBuilder onUnbind(OnModelUnboundListener<MainRecommendMasterViewModel_, MainRecommendMasterView> listener);

  MainRecommendMasterViewModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MainRecommendMasterViewModel_, MainRecommendMasterView> listener);

  MainRecommendMasterViewModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<MainRecommendMasterViewModel_, MainRecommendMasterView> listener);
}
