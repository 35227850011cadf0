/*
 * Declares the chainable setters of the model for MainMoreView: several id overloads, the name,
 * showLine and hideMore values, a no-argument click callback, a span override, and four lifecycle
 * listeners typed to MainMoreViewModel_ and MainMoreView. Each method returns the builder so calls
 * can be chained, and MainMoreViewModel_ implements every one by returning itself.
 */
package com.lorraro.providence.epoxy.view.main;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface MainMoreViewModelBuilder {
  /**
   * Any id overload sets the identity Epoxy uses to match this item across list updates.
   */
  MainMoreViewModelBuilder id(long id);

  MainMoreViewModelBuilder id(long id1, long id2);

  MainMoreViewModelBuilder id(CharSequence key);

  MainMoreViewModelBuilder id(CharSequence key, CharSequence... otherKeys);

  MainMoreViewModelBuilder id(Number... ids);

  MainMoreViewModelBuilder id(CharSequence key, long id);

  MainMoreViewModelBuilder name(CharSequence name);

  MainMoreViewModelBuilder showLine(boolean showLine);

  MainMoreViewModelBuilder hideMore(boolean hideMore);

  MainMoreViewModelBuilder onClickListener(Function0<Unit> onClickListener);

  MainMoreViewModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  MainMoreViewModelBuilder onBind(OnModelBoundListener<MainMoreViewModel_, MainMoreView> listener);

  MainMoreViewModelBuilder onUnbind(OnModelUnboundListener<MainMoreViewModel_, MainMoreView> listener);

  MainMoreViewModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MainMoreViewModel_, MainMoreView> listener);

  MainMoreViewModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<MainMoreViewModel_, MainMoreView> listener);
}
