/*
 * Declares the chainable setters used to configure a MasterTabLayoutViewModel_ before it goes into
 * an Epoxy controller. Every method returns the builder, so a whole configuration can be written
 * as one expression. One of the id overloads gives the model its identity. resetStatus and the
 * four hide flags set plain values on the model. The remaining methods attach callbacks that
 * receive the model together with its MasterTabLayoutView.
 */
package com.lorraro.providence.epoxy.view.master;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface MasterTabLayoutViewModelBuilder {
  /**
   * All six id overloads set the same single identity, which Epoxy uses to match models between
   * builds, so each model in a build needs a distinct one.
   */
  MasterTabLayoutViewModelBuilder id(long id);

  MasterTabLayoutViewModelBuilder id(long id1, long id2);

  MasterTabLayoutViewModelBuilder id(CharSequence key);

  MasterTabLayoutViewModelBuilder id(CharSequence key, CharSequence... otherKeys);

  MasterTabLayoutViewModelBuilder id(Number... ids);

  MasterTabLayoutViewModelBuilder id(CharSequence key, long id);

  MasterTabLayoutViewModelBuilder resetStatus(int resetStatus);

  MasterTabLayoutViewModelBuilder hideQa(boolean hideQa);

  MasterTabLayoutViewModelBuilder hideMasterButton(boolean hideMasterButton);

  MasterTabLayoutViewModelBuilder hideClassButton(boolean hideClassButton);

  MasterTabLayoutViewModelBuilder hideQualification(boolean hideQualification);

  /**
   * Takes a Kotlin function of one Integer; from Java, pass a Function1 whose body returns
   * Unit.INSTANCE.
   */
  MasterTabLayoutViewModelBuilder onClickListener(Function1<? super Integer, Unit> onClickListener);

  MasterTabLayoutViewModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  MasterTabLayoutViewModelBuilder onBind(OnModelBoundListener<MasterTabLayoutViewModel_, MasterTabLayoutView> listener);

  MasterTabLayoutViewModelBuilder onUnbind(OnModelUnboundListener<MasterTabLayoutViewModel_, MasterTabLayoutView> listener);

  MasterTabLayoutViewModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MasterTabLayoutViewModel_, MasterTabLayoutView> listener);

  MasterTabLayoutViewModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<MasterTabLayoutViewModel_, MasterTabLayoutView> listener);
}
