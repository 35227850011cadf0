/*
 * Chainable setter contract for the MasterIDetailViewHotTv_ model, which carries no data of its
 * own: only ids, a layout, a span-size callback and the four lifecycle listeners can be set. Every
 * method returns the builder so calls chain, and the listener types name MasterIDetailViewHotTv_
 * with EmptyHolder, so callbacks receive the concrete model rather than a bare EpoxyModel.
 */
package com.lorraro.providence.epoxy.view.eclass;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorraro.providence.epoxy.view.EmptyHolder;

public interface MasterIDetailViewHotTvBuilder {
  MasterIDetailViewHotTvBuilder id(long id);

  MasterIDetailViewHotTvBuilder id(long id1, long id2);

  MasterIDetailViewHotTvBuilder id(CharSequence key);

  MasterIDetailViewHotTvBuilder id(CharSequence key, CharSequence... otherKeys);

  MasterIDetailViewHotTvBuilder id(Number... ids);

  MasterIDetailViewHotTvBuilder id(CharSequence key, long id);

  MasterIDetailViewHotTvBuilder layout(int layoutRes);

  MasterIDetailViewHotTvBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  MasterIDetailViewHotTvBuilder onBind(OnModelBoundListener<MasterIDetailViewHotTv_, EmptyHolder> listener);

  MasterIDetailViewHotTvBuilder onUnbind(OnModelUnboundListener<MasterIDetailViewHotTv_, EmptyHolder> listener);

  MasterIDetailViewHotTvBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MasterIDetailViewHotTv_, EmptyHolder> listener);

  MasterIDetailViewHotTvBuilder onVisibilityChanged(OnModelVisibilityChangedListener<MasterIDetailViewHotTv_, EmptyHolder> listener);
}
