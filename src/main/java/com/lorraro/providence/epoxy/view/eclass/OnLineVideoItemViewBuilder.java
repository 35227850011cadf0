/*
 * Declares the chainable setters for the online-video list item model, each returning the builder
 * so id, layout, data and listeners can be set in one expression. OnLineVideoItemView_ implements
 * it and narrows every return type to itself, so code holding only this interface can still
 * configure the model before adding it to an Epoxy controller.
 */
package com.lorraro.providence.epoxy.view.eclass;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorraro.providence.entity.OnLineVideoBean;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface OnLineVideoItemViewBuilder {
  OnLineVideoItemViewBuilder id(long id);

  OnLineVideoItemViewBuilder id(long id1, long id2);

  OnLineVideoItemViewBuilder id(CharSequence key);

  OnLineVideoItemViewBuilder id(CharSequence key, CharSequence... otherKeys);

  OnLineVideoItemViewBuilder id(Number... ids);

  OnLineVideoItemViewBuilder id(CharSequence key, long id);

  OnLineVideoItemViewBuilder layout(int layoutRes);

  /**
   * bean is the directory entry the model carries; block takes the same entry type, so one
   * callback signature fits both.
   */
  OnLineVideoItemViewBuilder bean(OnLineVideoBean.DirectoryBean bean);

  OnLineVideoItemViewBuilder paySuccess(boolean paySuccess);

  OnLineVideoItemViewBuilder selectVideoStyle(boolean selectVideoStyle);

  OnLineVideoItemViewBuilder videoUrl(String videoUrl);

  OnLineVideoItemViewBuilder block(Function1<? super OnLineVideoBean.DirectoryBean, Unit> block);

  OnLineVideoItemViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * The four listener setters accept null, which clears a listener that was set earlier.
   */
  OnLineVideoItemViewBuilder onBind(OnModelBoundListener<OnLineVideoItemView_, OnLineVideoItemView.Holder> listener);

  OnLineVideoItemViewBuilder onUnbind(OnModelUnboundListener<OnLineVideoItemView_, OnLineVideoItemView.Holder> listener);

  OnLineVideoItemViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<OnLineVideoItemView_, OnLineVideoItemView.Holder> listener);

  OnLineVideoItemViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<OnLineVideoItemView_, OnLineVideoItemView.Holder> listener);
}
