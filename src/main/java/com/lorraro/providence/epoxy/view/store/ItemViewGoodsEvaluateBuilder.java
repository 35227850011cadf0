/*
 * Declares the chainable setup calls for a review row model. block is its only setting. Every call
 * returns the builder, so a caller can chain them before adding the model.
 */
package com.lorraro.providence.epoxy.view.store;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface ItemViewGoodsEvaluateBuilder {
  /**
   * The id overloads differ only in how the id is formed. Each ends as one long id that must be
   * unique in the controller.
   */
  ItemViewGoodsEvaluateBuilder id(long id);

  ItemViewGoodsEvaluateBuilder id(long id1, long id2);

  ItemViewGoodsEvaluateBuilder id(CharSequence key);

  ItemViewGoodsEvaluateBuilder id(CharSequence key, CharSequence... otherKeys);

  ItemViewGoodsEvaluateBuilder id(Number... ids);

  ItemViewGoodsEvaluateBuilder id(CharSequence key, long id);

  ItemViewGoodsEvaluateBuilder layout(int layoutRes);

  /**
   * The callback to run on a tap, passed as a Kotlin Function0 returning Unit.
   */
  ItemViewGoodsEvaluateBuilder block(Function0<Unit> block);

  ItemViewGoodsEvaluateBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  ItemViewGoodsEvaluateBuilder onBind(OnModelBoundListener<ItemViewGoodsEvaluate_, ItemViewGoodsEvaluate.Holder> listener);

  ItemViewGoodsEvaluateBuilder onUnbind(OnModelUnboundListener<ItemViewGoodsEvaluate_, ItemViewGoodsEvaluate.Holder> listener);

  ItemViewGoodsEvaluateBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ItemViewGoodsEvaluate_, ItemViewGoodsEvaluate.Holder> listener);

  ItemViewGoodsEvaluateBuilder onVisibilityChanged(OnModelVisibilityChangedListener<ItemViewGoodsEvaluate_, ItemViewGoodsEvaluate.Holder> listener);
}
