package com.lorraro.providence.epoxy.view.message;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorraro.providence.entity.ChatRecommendMasterBean;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface RecommendMasterItemViewBuilder {
  RecommendMasterItemViewBuilder id(long id);

  RecommendMasterItemViewBuilder id(long id1, long id2);

  RecommendMasterItemViewBuilder id(CharSequence key);

  RecommendMasterItemViewBuilder id(CharSequence key, CharSequence... otherKeys);

  RecommendMasterItemViewBuilder id(Number... ids);

  RecommendMasterItemViewBuilder id(CharSequence key, long id);

  RecommendMasterItemViewBuilder layout(int layoutRes);

  RecommendMasterItemViewBuilder bean(ChatRecommendMasterBean.ListBean bean);

  RecommendMasterItemViewBuilder myBlock(Function1<? super ChatRecommendMasterBean.ListBean, Unit> myBlock);

  RecommendMasterItemViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  RecommendMasterItemViewBuilder onBind(OnModelBoundListener<RecommendMasterItemView_, RecommendMasterItemView.Holder> listener);

  RecommendMasterItemViewBuilder onUnbind(OnModelUnboundListener<RecommendMasterItemView_, RecommendMasterItemView.Holder> listener);

  RecommendMasterItemViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<RecommendMasterItemView_, RecommendMasterItemView.Holder> listener);

  RecommendMasterItemViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<RecommendMasterItemView_, RecommendMasterItemView.Holder> listener);
}
