/*
 * Declares the chainable setters for the empty-state row model whose top padding can be set. Each
 * setter returns the builder for chaining. EmptyDataViewCanChangeHeight_ implements it, and the
 * listener types name that class so callbacks get the concrete model.
 */
package com.lorraro.providence.epoxy.view;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface EmptyDataViewCanChangeHeightBuilder {
  EmptyDataViewCanChangeHeightBuilder id(long id);

  EmptyDataViewCanChangeHeightBuilder id(long id1, long id2);

  EmptyDataViewCanChangeHeightBuilder id(CharSequence key);

  EmptyDataViewCanChangeHeightBuilder id(CharSequence key, CharSequence... otherKeys);

  EmptyDataViewCanChangeHeightBuilder id(Number... ids);

  EmptyDataViewCanChangeHeightBuilder id(CharSequence key, long id);

  /**
   * Replaces the default layout, item_empty_data_can_change_height.
   */
  EmptyDataViewCanChangeHeightBuilder layout(int layoutRes);

  /**
   * Top padding for the row. The model counts it in equals and hashCode, so a new value makes
   * Epoxy's diff rebind the row.
   */
  EmptyDataViewCanChangeHeightBuilder paddingTop(int paddingTop);

  /**
   * Lets a grid layout give this row a span count other than the default.
   */
  EmptyDataViewCanChangeHeightBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * The listener runs after the row is bound and receives the model, its holder and the position.
   */
  EmptyDataViewCanChangeHeightBuilder onBind(OnModelBoundListener<EmptyDataViewCanChangeHeight_, EmptyDataViewCanChangeHeight.Holder> listener);

  EmptyDataViewCanChangeHeightBuilder onUnbind(OnModelUnboundListener<EmptyDataViewCanChangeHeight_, EmptyDataViewCanChangeHeight.Holder> listener);

  EmptyDataViewCanChangeHeightBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<EmptyDataViewCanChangeHeight_, EmptyDataViewCanChangeHeight.Holder> listener);

  EmptyDataViewCanChangeHeightBuilder onVisibilityChanged(OnModelVisibilityChangedListener<EmptyDataViewCanChangeHeight_, EmptyDataViewCanChangeHeight.Holder> listener);
}
