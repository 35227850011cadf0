/*
 * Declares the chained setters for the evaluation title row, which MasterEvaluateTitleView_
 * implements. Besides id, layout and span settings, the only value is blockClick. Listeners are
 * typed to MasterEvaluateTitleView_ and MasterEvaluateTitleView.Holder.
 */
package com.lorraro.providence.epoxy.view.master;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface MasterEvaluateTitleViewBuilder {
  MasterEvaluateTitleViewBuilder id(long id);

  MasterEvaluateTitleViewBuilder id(long id1, long id2);

  MasterEvaluateTitleViewBuilder id(CharSequence key);

  MasterEvaluateTitleViewBuilder id(CharSequence key, CharSequence... otherKeys);

  MasterEvaluateTitleViewBuilder id(Number... ids);

  MasterEvaluateTitleViewBuilder id(CharSequence key, long id);

  MasterEvaluateTitleViewBuilder layout(int layoutRes);

  /**
   * A no-argument callback; MasterEvaluateTitleView_ stores it through the superclass's
   * setBlockClick.
   */
  MasterEvaluateTitleViewBuilder blockClick(Function0<Unit> blockClick);

  MasterEvaluateTitleViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  MasterEvaluateTitleViewBuilder onBind(OnModelBoundListener<MasterEvaluateTitleView_, MasterEvaluateTitleView.Holder> listener);

  MasterEvaluateTitleViewBuilder onUnbind(OnModelUnboundListener<MasterEvaluateTitleView_, MasterEvaluateTitleView.Holder> listener);

  MasterEvaluateTitleViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MasterEvaluateTitleView_, MasterEvaluateTitleView.Holder> listener);

  MasterEvaluateTitleViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<MasterEvaluateTitleView_, MasterEvaluateTitleView.Holder> listener);
}
