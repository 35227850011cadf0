/*
 * Lists the chainable calls for configuring a goods head model, and each one returns the builder.
 * bean is the model's only data setting. The listener types carry ItemViewGoodsDetailTopLayout_
 * and its Holder, so callbacks get the concrete model.
 */
package com.lorraro.providence.epoxy.view.store;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorraro.providence.entity.StoreGoodsDetailBean;

public interface ItemViewGoodsDetailTopLayoutBuilder {
  /**
   * All id overloads end in a single long id, which must be unique among the controller's models.
   */
  ItemViewGoodsDetailTopLayoutBuilder id(long id);

  ItemViewGoodsDetailTopLayoutBuilder id(long id1, long id2);

  ItemViewGoodsDetailTopLayoutBuilder id(CharSequence key);

  ItemViewGoodsDetailTopLayoutBuilder id(CharSequence key, CharSequence... otherKeys);

  ItemViewGoodsDetailTopLayoutBuilder id(Number... ids);

  ItemViewGoodsDetailTopLayoutBuilder id(CharSequence key, long id);

  ItemViewGoodsDetailTopLayoutBuilder layout(int layoutRes);

  /**
   * The bean given here is what bind later reads. A null bean leaves the row's views untouched.
   */
  ItemViewGoodsDetailTopLayoutBuilder bean(StoreGoodsDetailBean bean);

  /**
   * Sets how many grid spans the row takes when the list uses a grid layout.
   */
  ItemViewGoodsDetailTopLayoutBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  ItemViewGoodsDetailTopLayoutBuilder onBind(OnModelBoundListener<ItemViewGoodsDetailTopLayout_, ItemViewGoodsDetailTopLayout.Holder> listener);

  ItemViewGoodsDetailTopLayoutBuilder onUnbind(OnModelUnboundListener<ItemViewGoodsDetailTopLayout_, ItemViewGoodsDetailTopLayout.Holder> listener);

  ItemViewGoodsDetailTopLayoutBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ItemViewGoodsDetailTopLayout_, ItemViewGoodsDetailTopLayout.Holder> listener);

  ItemViewGoodsDetailTopLayoutBuilder onVisibilityChanged(OnModelVisibilityChangedListener<ItemViewGoodsDetailTopLayout_, ItemViewGoodsDetailTopLayout.Holder> listener);
}
