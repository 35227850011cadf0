/*
 * Declares the chainable setters a caller uses inside the classTabLayoutView block, each returning
 * the builder, with ClassTabLayoutViewModel_ as the implementation. The tab attributes are handed
 * to the matching ClassTabLayoutView methods when the model binds, and the id overloads give Epoxy
 * the identity it uses to match models across rebuilds.
 */
package com.lorraro.providence.epoxy.view.eclass;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface ClassTabLayoutViewModelBuilder {
  /**
   * Every id overload sets that identity, and the ids must differ between models added in one
   * build.
   */
  ClassTabLayoutViewModelBuilder id(long id);

  ClassTabLayoutViewModelBuilder id(long id1, long id2);

  ClassTabLayoutViewModelBuilder id(CharSequence key);

  ClassTabLayoutViewModelBuilder id(CharSequence key, CharSequence... otherKeys);

  ClassTabLayoutViewModelBuilder id(Number... ids);

  ClassTabLayoutViewModelBuilder id(CharSequence key, long id);

  ClassTabLayoutViewModelBuilder name1(String name1);

  ClassTabLayoutViewModelBuilder name2(String name2);

  ClassTabLayoutViewModelBuilder name3(String name3);

  /**
   * The index of the tab to hide, 0..2. It is applied only at bind, where an out-of-range index
   * throws.
   */
  ClassTabLayoutViewModelBuilder goneViewwithIndex(int goneViewwithIndex);

  /**
   * Receives the tapped tab's index. From Java, the lambda must return Unit.INSTANCE.
   */
  ClassTabLayoutViewModelBuilder onClickListener(Function1<? super Integer, Unit> onClickListener);

  /**
   * The index of the tab to highlight, which the view applies through setResetStatus.
   */
  ClassTabLayoutViewModelBuilder resetStatus(int resetStatus);

  ClassTabLayoutViewModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  ClassTabLayoutViewModelBuilder onBind(OnModelBoundListener<ClassTabLayoutViewModel_, ClassTabLayoutView> listener);

  ClassTabLayoutViewModelBuilder onUnbind(OnModelUnboundListener<ClassTabLayoutViewModel_, ClassTabLayoutView> listener);

  ClassTabLayoutViewModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ClassTabLayoutViewModel_, ClassTabLayoutView> listener);

  ClassTabLayoutViewModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<ClassTabLayoutViewModel_, ClassTabLayoutView> listener);
}
