/*
 * Fluent setter contract for the question-head model. QaProblemDetailHeadView_ implements it with
 * every return type narrowed to that class, and the qaProblemDetailHeadView DSL block uses it as
 * its receiver. Only bean and avatarClick are specific to this view; the other methods are the
 * usual Epoxy id, layout, span and listener options, and each returns the builder so calls chain.
 */
package com.lorraro.providence.epoxy.view.qa;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorraro.providence.entity.TieDetailBean;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface QaProblemDetailHeadViewBuilder {
  QaProblemDetailHeadViewBuilder id(long id);

  QaProblemDetailHeadViewBuilder id(long id1, long id2);

  QaProblemDetailHeadViewBuilder id(CharSequence key);

  QaProblemDetailHeadViewBuilder id(CharSequence key, CharSequence... otherKeys);

  QaProblemDetailHeadViewBuilder id(Number... ids);

  QaProblemDetailHeadViewBuilder id(CharSequence key, long id);

  QaProblemDetailHeadViewBuilder layout(int layoutRes);

  /**
   * Supplies the post to draw. Until it is set, bind leaves the views as they are.
   */
  QaProblemDetailHeadViewBuilder bean(TieDetailBean bean);

  /**
   * Receives the whole post when the avatar is tapped; null leaves avatar taps with no effect.
   */
  QaProblemDetailHeadViewBuilder avatarClick(Function1<? super TieDetailBean, Unit> avatarClick);

  QaProblemDetailHeadViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  QaProblemDetailHeadViewBuilder onBind(OnModelBoundListener<QaProblemDetailHeadView_, QaProblemDetailHeadView.Holder> listener);

  QaProblemDetailHeadViewBuilder onUnbind(OnModelUnboundListener<QaProblemDetailHeadView_, QaProblemDetailHeadView.Holder> listener);

  QaProblemDetailHeadViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<QaProblemDetailHeadView_, QaProblemDetailHeadView.Holder> listener);

  QaProblemDetailHeadViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<QaProblemDetailHeadView_, QaProblemDetailHeadView.Holder> listener);
}
