/*
 * Declares the chainable setters a caller uses to configure one spec row model before adding it.
 * Every call returns the builder so settings can be strung together. The listener types are tied
 * to ItemViewGoodsDetailTop1Layout_ and its Holder, so callbacks receive the concrete model.
 */
package com.lorraro.providence.epoxy.view.store;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface ItemViewGoodsDetailTop1LayoutBuilder {
  /**
   * All the id overloads end in one long id for the model. Ids must differ between models in the
   * same controller so Epoxy can tell rows apart.
   */
  ItemViewGoodsDetailTop1LayoutBuilder id(long id);

  ItemViewGoodsDetailTop1LayoutBuilder id(long id1, long id2);

  ItemViewGoodsDetailTop1LayoutBuilder id(CharSequence key);

  ItemViewGoodsDetailTop1LayoutBuilder id(CharSequence key, CharSequence... otherKeys);

  ItemViewGoodsDetailTop1LayoutBuilder id(Number... ids);

  ItemViewGoodsDetailTop1LayoutBuilder id(CharSequence key, long id);

  /**
   * Replaces the default layout. The replacement must still contain a view with id spe, because
   * Holder looks that view up.
   */
  ItemViewGoodsDetailTop1LayoutBuilder layout(int layoutRes);

  ItemViewGoodsDetailTop1LayoutBuilder speStr(String speStr);

  ItemViewGoodsDetailTop1LayoutBuilder block(Function0<Unit> block);

  ItemViewGoodsDetailTop1LayoutBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  ItemViewGoodsDetailTop1LayoutBuilder onBind(OnModelBoundListener<ItemViewGoodsDetailTop1Layout_, ItemViewGoodsDetailTop1Layout.Holder> listener);

  ItemViewGoodsDetailTop1LayoutBuilder onUnbind(OnModelUnboundListener<ItemViewGoodsDetailTop1Layout_, ItemViewGoodsDetailTop1Layout.Holder> listener);

  ItemViewGoodsDetailTop1LayoutBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ItemViewGoodsDetailTop1Layout_, ItemViewGoodsDetailTop1Layout.Holder> listener);

  ItemViewGoodsDetailTop1LayoutBuilder onVisibilityChanged(OnModelVisibilityChangedListener<ItemViewGoodsDetailTop1Layout_, ItemViewGoodsDetailTop1Layout.Holder> listener);
}
