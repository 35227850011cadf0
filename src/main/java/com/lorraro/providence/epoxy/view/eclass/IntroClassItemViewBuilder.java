/*
 * Chainable setter contract for the IntroClassItemView_ model: each call returns the builder, so
 * ids, a layout, the bean, a span-size callback and the lifecycle listeners can be set in one
 * expression before the model is added to a controller. The listener types name
 * IntroClassItemView_ and its Holder, so callbacks receive the concrete model and its looked-up
 * views rather than a bare EpoxyModel.
 */
package com.lorraro.providence.epoxy.view.eclass;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorraro.providence.entity.OnLineVideoBean;

public interface IntroClassItemViewBuilder {
  IntroClassItemViewBuilder id(long id);

  IntroClassItemViewBuilder id(long id1, long id2);

  IntroClassItemViewBuilder id(CharSequence key);

  IntroClassItemViewBuilder id(CharSequence key, CharSequence... otherKeys);

  IntroClassItemViewBuilder id(Number... ids);

  IntroClassItemViewBuilder id(CharSequence key, long id);

  IntroClassItemViewBuilder layout(int layoutRes);

  IntroClassItemViewBuilder bean(OnLineVideoBean bean);

  IntroClassItemViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  IntroClassItemViewBuilder onBind(OnModelBoundListener<IntroClassItemView_, IntroClassItemView.Holder> listener);

  IntroClassItemViewBuilder onUnbind(OnModelUnboundListener<IntroClassItemView_, IntroClassItemView.Holder> listener);

  IntroClassItemViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<IntroClassItemView_, IntroClassItemView.Holder> listener);

  IntroClassItemViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<IntroClassItemView_, IntroClassItemView.Holder> listener);
}
