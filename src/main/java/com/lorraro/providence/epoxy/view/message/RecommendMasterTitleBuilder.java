package com.lorraro.providence.epoxy.view.message;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface RecommendMasterTitleBuilder {
  RecommendMasterTitleBuilder id(long id);

  RecommendMasterTitleBuilder id(long id1, long id2);

  RecommendMasterTitleBuilder id(CharSequence key);

  RecommendMasterTitleBuilder id(CharSequence key, CharSequence... otherKeys);

  RecommendMasterTitleBuilder id(Number... ids);

  RecommendMasterTitleBuilder id(CharSequence key, long id);

  RecommendMasterTitleBuilder layout(int layoutRes);

  RecommendMasterTitleBuilder msgText(String msgText);

  RecommendMasterTitleBuilder chatListSize(int chatListSize);

  RecommendMasterTitleBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  RecommendMasterTitleBuilder onBind(OnModelBoundListener<RecommendMasterTitle_, RecommendMasterTitle.Holder> listener);

  RecommendMasterTitleBuilder onUnbind(OnModelUnboundListener<RecommendMasterTitle_, RecommendMasterTitle.Holder> listener);

  RecommendMasterTitleBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<RecommendMasterTitle_, RecommendMasterTitle.Holder> listener);

  RecommendMasterTitleBuilder onVisibilityChanged(OnModelVisibilityChangedListener<RecommendMasterTitle_, RecommendMasterTitle.Holder> listener);
}
