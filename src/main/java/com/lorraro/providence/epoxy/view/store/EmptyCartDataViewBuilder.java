/*
 * Declares the chained setters for an EmptyCartDataView_ row: identity, layout override, span size
 * and the four lifecycle listeners, each returning the builder so calls chain.
 */
package com.lorraro.providence.epoxy.view.store;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorraro.providence.epoxy.view.EmptyHolder;

public interface EmptyCartDataViewBuilder {
  EmptyCartDataViewBuilder id(long id);

  EmptyCartDataViewBuilder id(long id1, long id2);

  EmptyCartDataViewBuilder id(CharSequence key);

  EmptyCartDataViewBuilder id(CharSequence key, CharSequence... otherKeys);

  EmptyCartDataViewBuilder id(Number... ids);

  EmptyCartDataViewBuilder id(CharSequence key, long id);

  /**
   * Unlike QaTopViewModelBuilder, this builder offers layout(), because the row is inflated from a
   * layout resource.
   */
  EmptyCartDataViewBuilder layout(int layoutRes);

  EmptyCartDataViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * The listener type arguments name EmptyCartDataView_ and EmptyHolder, so each listener receives
   * the concrete model and holder.
   */
  EmptyCartDataViewBuilder onBind(OnModelBoundListener<EmptyCartDataView_, EmptyHolder> listener);

  EmptyCartDataViewBuilder onUnbind(OnModelUnboundListener<EmptyCartDataView_, EmptyHolder> listener);

  EmptyCartDataViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<EmptyCartDataView_, EmptyHolder> listener);

  EmptyCartDataViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<EmptyCartDataView_, EmptyHolder> listener);
}
