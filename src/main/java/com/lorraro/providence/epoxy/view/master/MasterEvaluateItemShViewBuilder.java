/*
 * Declares the chained setters for a review-row model, with listeners typed to
 * MasterEvaluateItemShView_ and its MyHolder. It matches MasterEvaluateItemViewBuilder except for
 * one extra setter, flag. layout(int) is offered, so the layout resource can be replaced. Each
 * call returns the builder for chaining.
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

public interface MasterEvaluateItemShViewBuilder {
  MasterEvaluateItemShViewBuilder id(long id);

  MasterEvaluateItemShViewBuilder id(long id1, long id2);

  MasterEvaluateItemShViewBuilder id(CharSequence key);

  MasterEvaluateItemShViewBuilder id(CharSequence key, CharSequence... otherKeys);

  MasterEvaluateItemShViewBuilder id(Number... ids);

  MasterEvaluateItemShViewBuilder id(CharSequence key, long id);

  MasterEvaluateItemShViewBuilder layout(int layoutRes);

  /**
   * Takes a MasterInfoBean.ReviewsBean, the same type that hindEvaluationBlock later receives.
   */
  MasterEvaluateItemShViewBuilder bean(MasterInfoBean.ReviewsBean bean);

  MasterEvaluateItemShViewBuilder masterId(String masterId);

  /**
   * The only setter this builder has beyond MasterEvaluateItemViewBuilder.
   */
  MasterEvaluateItemShViewBuilder flag(String flag);

  /**
   * The callback is given a ReviewsBean and returns Unit.
   */
  MasterEvaluateItemShViewBuilder hindEvaluationBlock(Function1<? super MasterInfoBean.ReviewsBean, Unit> hindEvaluationBlock);

  MasterEvaluateItemShViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  MasterEvaluateItemShViewBuilder onBind(OnModelBoundListener<MasterEvaluateItemShView_, MasterEvaluateItemShView.MyHolder> listener);

  MasterEvaluateItemShViewBuilder onUnbind(OnModelUnboundListener<MasterEvaluateItemShView_, MasterEvaluateItemShView.MyHolder> listener);

  MasterEvaluateItemShViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MasterEvaluateItemShView_, MasterEvaluateItemShView.MyHolder> listener);

  MasterEvaluateItemShViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<MasterEvaluateItemShView_, MasterEvaluateItemShView.MyHolder> listener);
}
