/*
 * Declares the chained setters a controller calls to configure one course row. Each method stores
 * one value on the model and returns the same builder, so calls can be strung together before the
 * model is added. OnLineCourseView_ implements every method and returns itself from each.
 */
package com.lorraro.providence.epoxy.view.eclass;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorraro.providence.entity.EClassRoomDetailBean;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface OnLineCourseViewBuilder {
  OnLineCourseViewBuilder id(long id);

  OnLineCourseViewBuilder id(long id1, long id2);

  OnLineCourseViewBuilder id(CharSequence key);

  /**
   * Several keys combine into one identity, and the list treats models with the same combined id
   * as the same row.
   */
  OnLineCourseViewBuilder id(CharSequence key, CharSequence... otherKeys);

  OnLineCourseViewBuilder id(Number... ids);

  OnLineCourseViewBuilder id(CharSequence key, long id);

  OnLineCourseViewBuilder layout(int layoutRes);

  OnLineCourseViewBuilder whiteBg(boolean whiteBg);

  OnLineCourseViewBuilder mineClassFrom(boolean mineClassFrom);

  OnLineCourseViewBuilder bean(EClassRoomDetailBean.VideoDataBean bean);

  /**
   * Receives the row's VideoDataBean; OnLineCourseView_ counts only whether this callback is null
   * when it compares or hashes the model.
   */
  OnLineCourseViewBuilder block(Function1<? super EClassRoomDetailBean.VideoDataBean, Unit> block);

  OnLineCourseViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  OnLineCourseViewBuilder onBind(OnModelBoundListener<OnLineCourseView_, OnLineCourseView.ListHolder> listener);

  OnLineCourseViewBuilder onUnbind(OnModelUnboundListener<OnLineCourseView_, OnLineCourseView.ListHolder> listener);

  OnLineCourseViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<OnLineCourseView_, OnLineCourseView.ListHolder> listener);

  OnLineCourseViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<OnLineCourseView_, OnLineCourseView.ListHolder> listener);
}
