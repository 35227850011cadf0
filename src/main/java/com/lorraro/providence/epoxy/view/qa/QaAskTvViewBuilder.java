/*
 * Fluent setter contract for the ask-bar model. QaAskTvView_ implements it and narrows each return
 * type to itself, so calls can be chained. The qaAskTvView DSL function uses this interface as the
 * receiver of its configuration block, and every method returns the same builder rather than a new
 * object.
 */
package com.lorraro.providence.epoxy.view.qa;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public interface QaAskTvViewBuilder {
  QaAskTvViewBuilder id(long id);

  QaAskTvViewBuilder id(long id1, long id2);

  QaAskTvViewBuilder id(CharSequence key);

  QaAskTvViewBuilder id(CharSequence key, CharSequence... otherKeys);

  QaAskTvViewBuilder id(Number... ids);

  QaAskTvViewBuilder id(CharSequence key, long id);

  QaAskTvViewBuilder layout(int layoutRes);

  /**
   * This is the Java view of the Kotlin (Int, Any) -> Unit handler. It accepts null, which leaves
   * taps with no effect.
   */
  QaAskTvViewBuilder block(Function2<? super Integer, ? super Object, Unit> block);

  QaAskTvViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  QaAskTvViewBuilder onBind(OnModelBoundListener<QaAskTvView_, QaAskTvView.Holder> listener);

  QaAskTvViewBuilder onUnbind(OnModelUnboundListener<QaAskTvView_, QaAskTvView.Holder> listener);

  QaAskTvViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<QaAskTvView_, QaAskTvView.Holder> listener);

  QaAskTvViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<QaAskTvView_, QaAskTvView.Holder> listener);
}
