/*
 * Declares the chained setters a caller uses to configure a QaTopViewModel_ row; every method
 * returns the builder so calls can be strung together, and QaTopViewModel_ implements each one by
 * storing the value and returning itself.
 */
package com.lorraro.providence.epoxy.view.qa;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorraro.providence.entity.QaDetailBean;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface QaTopViewModelBuilder {
  QaTopViewModelBuilder id(long id);

  QaTopViewModelBuilder id(long id1, long id2);

  QaTopViewModelBuilder id(CharSequence key);

  QaTopViewModelBuilder id(CharSequence key, CharSequence... otherKeys);

  QaTopViewModelBuilder id(Number... ids);

  QaTopViewModelBuilder id(CharSequence key, long id);

  QaTopViewModelBuilder data(List<QaDetailBean.CategoryBean> data);

  /**
   * Only whether a callback is set takes part in QaTopViewModel_'s equality, so swapping one
   * lambda for another does not on its own mark the row as changed.
   */
  QaTopViewModelBuilder onClickListener(Function1<? super QaDetailBean.CategoryBean, Unit> onClickListener);

  QaTopViewModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  QaTopViewModelBuilder onBind(OnModelBoundListener<QaTopViewModel_, QaTopView> listener);

  QaTopViewModelBuilder onUnbind(OnModelUnboundListener<QaTopViewModel_, QaTopView> listener);

  QaTopViewModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<QaTopViewModel_, QaTopView> listener);

  QaTopViewModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<QaTopViewModel_, QaTopView> listener);
}
