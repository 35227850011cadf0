/*
 * Declares the chainable setters for the empty-state row model. Each setter returns the builder,
 * so calls can be joined as in id(...).contentStr(...).addTo(controller). EmptyDataView_
 * implements it.
 */
package com.lorraro.providence.epoxy.view;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface EmptyDataViewBuilder {
  EmptyDataViewBuilder id(long id);

  EmptyDataViewBuilder id(long id1, long id2);

  EmptyDataViewBuilder id(CharSequence key);

  EmptyDataViewBuilder id(CharSequence key, CharSequence... otherKeys);

  /**
   * Epoxy folds the given numbers into one long id, so the same numbers always give the same row
   * id.
   */
  EmptyDataViewBuilder id(Number... ids);

  EmptyDataViewBuilder id(CharSequence key, long id);

  /**
   * Replaces the layout the model would otherwise use, item_empty_data.
   */
  EmptyDataViewBuilder layout(int layoutRes);

  /**
   * Message shown in the empty state; SysNotificationController passes its own text here.
   */
  EmptyDataViewBuilder contentStr(String contentStr);

  EmptyDataViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * The listener types are tied to EmptyDataView_ and its Holder, so callbacks receive the
   * concrete model.
   */
  EmptyDataViewBuilder onBind(OnModelBoundListener<EmptyDataView_, EmptyDataView.Holder> listener);

  EmptyDataViewBuilder onUnbind(OnModelUnboundListener<EmptyDataView_, EmptyDataView.Holder> listener);

  EmptyDataViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<EmptyDataView_, EmptyDataView.Holder> listener);

  EmptyDataViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<EmptyDataView_, EmptyDataView.Holder> listener);
}
