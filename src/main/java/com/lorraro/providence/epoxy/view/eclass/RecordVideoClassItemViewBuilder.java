/*
 * Declares the chainable setters for the recorded-class item model. RecordVideoClassItemView_
 * implements it, returning itself from each call, so id, layout, bean, the tap callback and
 * listeners can be set in one expression.
 */
package com.lorraro.providence.epoxy.view.eclass;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorraro.providence.entity.VideoClassRecordDetailBean;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface RecordVideoClassItemViewBuilder {
  RecordVideoClassItemViewBuilder id(long id);

  RecordVideoClassItemViewBuilder id(long id1, long id2);

  RecordVideoClassItemViewBuilder id(CharSequence key);

  RecordVideoClassItemViewBuilder id(CharSequence key, CharSequence... otherKeys);

  RecordVideoClassItemViewBuilder id(Number... ids);

  RecordVideoClassItemViewBuilder id(CharSequence key, long id);

  RecordVideoClassItemViewBuilder layout(int layoutRes);

  /**
   * bean may be null, and the model's bind then passes nulls on to the image and both labels.
   */
  RecordVideoClassItemViewBuilder bean(VideoClassRecordDetailBean.DataBean.ListBean bean);

  /**
   * myBlock receives the bean on tap; only whether it is set counts toward equality, so replacing
   * one callback with another is never a change.
   */
  RecordVideoClassItemViewBuilder myBlock(Function1<? super VideoClassRecordDetailBean.DataBean.ListBean, Unit> myBlock);

  RecordVideoClassItemViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  RecordVideoClassItemViewBuilder onBind(OnModelBoundListener<RecordVideoClassItemView_, RecordVideoClassItemView.Holder> listener);

  RecordVideoClassItemViewBuilder onUnbind(OnModelUnboundListener<RecordVideoClassItemView_, RecordVideoClassItemView.Holder> listener);

  RecordVideoClassItemViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<RecordVideoClassItemView_, RecordVideoClassItemView.Holder> listener);

  RecordVideoClassItemViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<RecordVideoClassItemView_, RecordVideoClassItemView.Holder> listener);
}
