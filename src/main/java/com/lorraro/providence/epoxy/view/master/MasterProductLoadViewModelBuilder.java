/*
 * Defines the chained setters for MasterProductLoadViewModel_, a model typed on
 * MasterProductLoadView itself rather than a holder. Each method returns the builder for chaining.
 * No layout setter is declared, which matches a model that rejects layout resources.
 */
package com.lorraro.providence.epoxy.view.master;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface MasterProductLoadViewModelBuilder {
  MasterProductLoadViewModelBuilder id(long id);

  MasterProductLoadViewModelBuilder id(long id1, long id2);

  MasterProductLoadViewModelBuilder id(CharSequence key);

  MasterProductLoadViewModelBuilder id(CharSequence key, CharSequence... otherKeys);

  MasterProductLoadViewModelBuilder id(Number... ids);

  MasterProductLoadViewModelBuilder id(CharSequence key, long id);

  /**
   * Each of these three setters marks its attribute as assigned, and only assigned attributes are
   * pushed to the view during bind.
   */
  MasterProductLoadViewModelBuilder listOpenAll(boolean listOpenAll);

  MasterProductLoadViewModelBuilder styleNormall(boolean styleNormall);

  /**
   * A no-argument Kotlin callback, which equality tracks only by whether it is set.
   */
  MasterProductLoadViewModelBuilder onClickListener(Function0<Unit> onClickListener);

  MasterProductLoadViewModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  MasterProductLoadViewModelBuilder onBind(OnModelBoundListener<MasterProductLoadViewModel_, MasterProductLoadView> listener);

  MasterProductLoadViewModelBuilder onUnbind(OnModelUnboundListener<MasterProductLoadViewModel_, MasterProductLoadView> listener);

  MasterProductLoadViewModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MasterProductLoadViewModel_, MasterProductLoadView> listener);

  MasterProductLoadViewModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<MasterProductLoadViewModel_, MasterProductLoadView> listener);
}
