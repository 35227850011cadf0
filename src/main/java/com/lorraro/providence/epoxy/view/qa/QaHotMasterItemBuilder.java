/*
 * Fluent setter contract for the hot-master row model. QaHotMasterItem_ implements it with each
 * return type narrowed to that class, and the qaHotMasterItem DSL block uses it as its receiver.
 * Only bean and onClick are specific to this row; the other methods are the usual Epoxy options.
 */
package com.lorraro.providence.epoxy.view.qa;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorraro.providence.entity.QaDetailBean;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface QaHotMasterItemBuilder {
  QaHotMasterItemBuilder id(long id);

  QaHotMasterItemBuilder id(long id1, long id2);

  QaHotMasterItemBuilder id(CharSequence key);

  QaHotMasterItemBuilder id(CharSequence key, CharSequence... otherKeys);

  QaHotMasterItemBuilder id(Number... ids);

  QaHotMasterItemBuilder id(CharSequence key, long id);

  QaHotMasterItemBuilder layout(int layoutRes);

  /**
   * Set this before the model is bound; without it, bind leaves the row unfilled.
   */
  QaHotMasterItemBuilder bean(QaDetailBean.MasterListBean bean);

  /**
   * Receives the row's bean when the row is tapped. It may be null, in which case taps do nothing.
   */
  QaHotMasterItemBuilder onClick(Function1<? super QaDetailBean.MasterListBean, Unit> onClick);

  QaHotMasterItemBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  QaHotMasterItemBuilder onBind(OnModelBoundListener<QaHotMasterItem_, QaHotMasterItem.Holder> listener);

  QaHotMasterItemBuilder onUnbind(OnModelUnboundListener<QaHotMasterItem_, QaHotMasterItem.Holder> listener);

  QaHotMasterItemBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<QaHotMasterItem_, QaHotMasterItem.Holder> listener);

  QaHotMasterItemBuilder onVisibilityChanged(OnModelVisibilityChangedListener<QaHotMasterItem_, QaHotMasterItem.Holder> listener);
}
