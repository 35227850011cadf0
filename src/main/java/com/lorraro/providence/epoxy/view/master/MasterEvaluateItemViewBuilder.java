/*
 * Declares the chained setters for the review-row model MasterEvaluateItemView_, with listeners
 * typed to it and its MyHolder. Each call returns the builder. The data setters are a ReviewsBean,
 * a masterId string and a callback, and layout(int) allows a different layout resource.
 */
package com.lorraro.providence.epoxy.view.master;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorraro.providence.entity.MasterInfoBean;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface MasterEvaluateItemViewBuilder {
  MasterEvaluateItemViewBuilder id(long id);

  MasterEvaluateItemViewBuilder id(long id1, long id2);

  MasterEvaluateItemViewBuilder id(CharSequence key);

  MasterEvaluateItemViewBuilder id(CharSequence key, CharSequence... otherKeys);

  MasterEvaluateItemViewBuilder id(Number... ids);

  MasterEvaluateItemViewBuilder id(CharSequence key, long id);

  MasterEvaluateItemViewBuilder layout(int layoutRes);

  /**
   * The bean's type is also the argument type of hindEvaluationBlock.
   */
  MasterEvaluateItemViewBuilder bean(MasterInfoBean.ReviewsBean bean);

  MasterEvaluateItemViewBuilder masterId(String masterId);

  /**
   * Takes a ReviewsBean callback, the same signature as in MasterEvaluateItemShViewBuilder.
   */
  MasterEvaluateItemViewBuilder hindEvaluationBlock(Function1<? super MasterInfoBean.ReviewsBean, Unit> hindEvaluationBlock);

  MasterEvaluateItemViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  MasterEvaluateItemViewBuilder onBind(OnModelBoundListener<MasterEvaluateItemView_, MasterEvaluateItemView.MyHolder> listener);

  MasterEvaluateItemViewBuilder onUnbind(OnModelUnboundListener<MasterEvaluateItemView_, MasterEvaluateItemView.MyHolder> listener);

  MasterEvaluateItemViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MasterEvaluateItemView_, MasterEvaluateItemView.MyHolder> listener);

  MasterEvaluateItemViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<MasterEvaluateItemView_, MasterEvaluateItemView.MyHolder> listener);
}
