/*
 * Declares the chainable setters for a row built from one OnLineVideoBean.DirectoryBean.
 * NextClassInfoItemView_ implements them by storing the value and returning itself. All of them
 * belong before the model is added to a controller. The id, layout and spanSizeOverride methods
 * pass on to Epoxy's base model, and the listener methods register lifecycle callbacks.
 */
package com.lorraro.providence.epoxy.view.eclass;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorraro.providence.entity.OnLineVideoBean;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface NextClassInfoItemViewBuilder {
  /**
   * Each id overload sets the model's single long id, so only the last call counts.
   */
  NextClassInfoItemViewBuilder id(long id);

  NextClassInfoItemViewBuilder id(long id1, long id2);

  NextClassInfoItemViewBuilder id(CharSequence key);

  NextClassInfoItemViewBuilder id(CharSequence key, CharSequence... otherKeys);

  NextClassInfoItemViewBuilder id(Number... ids);

  NextClassInfoItemViewBuilder id(CharSequence key, long id);

  NextClassInfoItemViewBuilder layout(int layoutRes);

  /**
   * The directory entry the row shows; it takes part in equality by value.
   */
  NextClassInfoItemViewBuilder direData(OnLineVideoBean.DirectoryBean direData);

  /**
   * Called with a directory entry; the model treats it only as set or unset, so replacing one
   * lambda with another is not a change.
   */
  NextClassInfoItemViewBuilder myBlock(Function1<? super OnLineVideoBean.DirectoryBean, Unit> myBlock);

  NextClassInfoItemViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  NextClassInfoItemViewBuilder onBind(OnModelBoundListener<NextClassInfoItemView_, NextClassInfoItemView.Holder> listener);

  NextClassInfoItemViewBuilder onUnbind(OnModelUnboundListener<NextClassInfoItemView_, NextClassInfoItemView.Holder> listener);

  NextClassInfoItemViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<NextClassInfoItemView_, NextClassInfoItemView.Holder> listener);

  NextClassInfoItemViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<NextClassInfoItemView_, NextClassInfoItemView.Holder> listener);
}
