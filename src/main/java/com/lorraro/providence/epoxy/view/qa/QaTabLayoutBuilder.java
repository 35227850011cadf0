/*
 * The chainable setters for the tab strip model that QaTabLayout_ implements: its id and layout,
 * an int index, a block callback taking an Integer, span size and four lifecycle listeners. Each
 * returns the builder, so the calls can be chained before the model is added.
 */
package com.lorraro.providence.epoxy.view.qa;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface QaTabLayoutBuilder {
  QaTabLayoutBuilder id(long id);

  QaTabLayoutBuilder id(long id1, long id2);

  QaTabLayoutBuilder id(CharSequence key);

  QaTabLayoutBuilder id(CharSequence key, CharSequence... otherKeys);

  QaTabLayoutBuilder id(Number... ids);

  QaTabLayoutBuilder id(CharSequence key, long id);

  QaTabLayoutBuilder layout(int layoutRes);

  QaTabLayoutBuilder index(int index);

  /**
   * Java sees this as Function1 over Integer, so a Java callback must return Unit.INSTANCE.
   */
  QaTabLayoutBuilder block(Function1<? super Integer, Unit> block);

  QaTabLayoutBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  QaTabLayoutBuilder onBind(OnModelBoundListener<QaTabLayout_, QaTabLayout.Holder> listener);

  QaTabLayoutBuilder onUnbind(OnModelUnboundListener<QaTabLayout_, QaTabLayout.Holder> listener);

  QaTabLayoutBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<QaTabLayout_, QaTabLayout.Holder> listener);

  QaTabLayoutBuilder onVisibilityChanged(OnModelVisibilityChangedListener<QaTabLayout_, QaTabLayout.Holder> listener);
}
