/*
 * Declares the chainable setters for the introduce-bottom row model that
 * MasterIntroduceBottomView_ implements. Unlike the title and event builders, its listener setters
 * are typed to the shared EmptyHolder from com.lorraro.providence.epoxy.view rather than a nested
 * holder. It has no data setters, only id, layout, span size and the four bind and visibility
 * callbacks.
 */
package com.lorraro.providence.epoxy.view.master;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorraro.providence.epoxy.view.EmptyHolder;

public interface MasterIntroduceBottomViewBuilder {
  MasterIntroduceBottomViewBuilder id(long id);

  MasterIntroduceBottomViewBuilder id(long id1, long id2);

  MasterIntroduceBottomViewBuilder id(CharSequence key);

  MasterIntroduceBottomViewBuilder id(CharSequence key, CharSequence... otherKeys);

  MasterIntroduceBottomViewBuilder id(Number... ids);

  MasterIntroduceBottomViewBuilder id(CharSequence key, long id);

  /**
   * layout replaces the model's default layout resource for this one instance.
   */
  MasterIntroduceBottomViewBuilder layout(int layoutRes);

  MasterIntroduceBottomViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  MasterIntroduceBottomViewBuilder onBind(OnModelBoundListener<MasterIntroduceBottomView_, EmptyHolder> listener);

  MasterIntroduceBottomViewBuilder onUnbind(OnModelUnboundListener<MasterIntroduceBottomView_, EmptyHolder> listener);

  MasterIntroduceBottomViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MasterIntroduceBottomView_, EmptyHolder> listener);

  MasterIntroduceBottomViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<MasterIntroduceBottomView_, EmptyHolder> listener);
}
