/*
 * Chainable setter contract for the rob order row. RobOrderItemView_ implements it, and the
 * robOrderItemView extension makes this type the receiver of its initializer. Each call returns
 * the builder, so id, layout, bean, myBlock and listeners can be set in one chain before the model
 * is added.
 */
package com.lorraro.providence.epoxy.view.order;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorraro.providence.entity.RobOrderBean;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface RobOrderItemViewBuilder {
  RobOrderItemViewBuilder id(long id);

  RobOrderItemViewBuilder id(long id1, long id2);

  RobOrderItemViewBuilder id(CharSequence key);

  RobOrderItemViewBuilder id(CharSequence key, CharSequence... otherKeys);

  RobOrderItemViewBuilder id(Number... ids);

  RobOrderItemViewBuilder id(CharSequence key, long id);

  RobOrderItemViewBuilder layout(int layoutRes);

  /**
   * Compared by value, so setting a new bean equal to the old one is not a change.
   */
  RobOrderItemViewBuilder bean(RobOrderBean bean);

  /**
   * Compared only by whether it is set. It receives the row's bean when the rob view is clicked.
   */
  RobOrderItemViewBuilder myBlock(Function1<? super RobOrderBean, Unit> myBlock);

  RobOrderItemViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  RobOrderItemViewBuilder onBind(OnModelBoundListener<RobOrderItemView_, RobOrderItemView.Holder> listener);

  RobOrderItemViewBuilder onUnbind(OnModelUnboundListener<RobOrderItemView_, RobOrderItemView.Holder> listener);

  RobOrderItemViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<RobOrderItemView_, RobOrderItemView.Holder> listener);

  RobOrderItemViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<RobOrderItemView_, RobOrderItemView.Holder> listener);
}
