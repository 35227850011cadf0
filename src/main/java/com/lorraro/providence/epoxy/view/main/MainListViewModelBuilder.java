/*
 * Declares the chainable setters for one ranking-list row: its identity, a tap handler taking the
 * tapped entry's index, span width, and bind, unbind and visibility callbacks. MainListViewModel_
 * implements it, and each call returns the builder for further chaining.
 */
package com.lorraro.providence.epoxy.view.main;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface MainListViewModelBuilder {
  /**
   * All id overloads set the same row identity from different key forms.
   */
  MainListViewModelBuilder id(long id);

  MainListViewModelBuilder id(long id1, long id2);

  MainListViewModelBuilder id(CharSequence key);

  MainListViewModelBuilder id(CharSequence key, CharSequence... otherKeys);

  MainListViewModelBuilder id(Number... ids);

  MainListViewModelBuilder id(CharSequence key, long id);

  /**
   * Setting null leaves taps on the row ignored.
   */
  MainListViewModelBuilder onClickListener(Function1<? super Integer, Unit> onClickListener);

  MainListViewModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  MainListViewModelBuilder onBind(OnModelBoundListener<MainListViewModel_, MainListView> listener);

  MainListViewModelBuilder onUnbind(OnModelUnboundListener<MainListViewModel_, MainListView> listener);

  MainListViewModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MainListViewModel_, MainListView> listener);

  MainListViewModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<MainListViewModel_, MainListView> listener);
}
