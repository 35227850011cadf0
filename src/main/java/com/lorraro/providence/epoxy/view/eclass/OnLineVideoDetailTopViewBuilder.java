/*
 * Declares the chained setters for the course header model. Each stores one value and returns the
 * builder, so calls can be strung together; OnLineVideoDetailTopView_ implements them and returns
 * itself from each.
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

public interface OnLineVideoDetailTopViewBuilder {
  OnLineVideoDetailTopViewBuilder id(long id);

  OnLineVideoDetailTopViewBuilder id(long id1, long id2);

  OnLineVideoDetailTopViewBuilder id(CharSequence key);

  OnLineVideoDetailTopViewBuilder id(CharSequence key, CharSequence... otherKeys);

  OnLineVideoDetailTopViewBuilder id(Number... ids);

  OnLineVideoDetailTopViewBuilder id(CharSequence key, long id);

  OnLineVideoDetailTopViewBuilder layout(int layoutRes);

  /**
   * The header fills its views only after bean has been set; without it, bind leaves them
   * untouched.
   */
  OnLineVideoDetailTopViewBuilder bean(OnLineVideoBean bean);

  /**
   * Called with the header's bean when the master area is tapped; it is excluded from hashing, so
   * replacing it does not make the model unequal.
   */
  OnLineVideoDetailTopViewBuilder myBlock(Function1<? super OnLineVideoBean, Unit> myBlock);

  OnLineVideoDetailTopViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  OnLineVideoDetailTopViewBuilder onBind(OnModelBoundListener<OnLineVideoDetailTopView_, OnLineVideoDetailTopView.Holder> listener);

  OnLineVideoDetailTopViewBuilder onUnbind(OnModelUnboundListener<OnLineVideoDetailTopView_, OnLineVideoDetailTopView.Holder> listener);

  OnLineVideoDetailTopViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<OnLineVideoDetailTopView_, OnLineVideoDetailTopView.Holder> listener);

  OnLineVideoDetailTopViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<OnLineVideoDetailTopView_, OnLineVideoDetailTopView.Holder> listener);
}
