/*
 * The chainable setters a controller calls to configure one problem row: its id and layout, the
 * TieListBean shown, the fromMine flag, a click callback that receives a TieListBean, span size
 * and four lifecycle listeners. QaProblemItem_ implements every method and returns itself, so the
 * calls can be chained in any order before the model is added.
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

public interface QaProblemItemBuilder {
  /**
   * Each id overload reduces its arguments to the one long id Epoxy uses to match this row across
   * rebuilds.
   */
  QaProblemItemBuilder id(long id);

  QaProblemItemBuilder id(long id1, long id2);

  QaProblemItemBuilder id(CharSequence key);

  QaProblemItemBuilder id(CharSequence key, CharSequence... otherKeys);

  QaProblemItemBuilder id(Number... ids);

  QaProblemItemBuilder id(CharSequence key, long id);

  QaProblemItemBuilder layout(int layoutRes);

  QaProblemItemBuilder tieBean(QaDetailBean.TieListBean tieBean);

  QaProblemItemBuilder fromMine(boolean fromMine);

  /**
   * Java sees the Kotlin function type as Function1, so a Java callback must return Unit.INSTANCE.
   */
  QaProblemItemBuilder onClick(Function1<? super QaDetailBean.TieListBean, Unit> onClick);

  QaProblemItemBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  QaProblemItemBuilder onBind(OnModelBoundListener<QaProblemItem_, QaProblemItem.Holder> listener);

  QaProblemItemBuilder onUnbind(OnModelUnboundListener<QaProblemItem_, QaProblemItem.Holder> listener);

  QaProblemItemBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<QaProblemItem_, QaProblemItem.Holder> listener);

  QaProblemItemBuilder onVisibilityChanged(OnModelVisibilityChangedListener<QaProblemItem_, QaProblemItem.Holder> listener);
}
