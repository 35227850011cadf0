/*
 * Declares the chained setters for an ItemViewCart_ row; each returns the builder, and the
 * attribute setters match ItemViewCart's itemBean, index and block.
 */
package com.lorraro.providence.epoxy.view.store;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorraro.providence.entity.CartAllBean;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public interface ItemViewCartBuilder {
  ItemViewCartBuilder id(long id);

  ItemViewCartBuilder id(long id1, long id2);

  ItemViewCartBuilder id(CharSequence key);

  ItemViewCartBuilder id(CharSequence key, CharSequence... otherKeys);

  ItemViewCartBuilder id(Number... ids);

  ItemViewCartBuilder id(CharSequence key, long id);

  ItemViewCartBuilder layout(int layoutRes);

  /**
   * A null itemBean makes ItemViewCart's bind set nothing.
   */
  ItemViewCartBuilder itemBean(CartAllBean.CartItemBean itemBean);

  /**
   * Function3 is how the Kotlin (Int, CartItemBean, Int) -> Unit type appears from Java: tap code,
   * item, then row index, with the ints boxed.
   */
  ItemViewCartBuilder block(Function3<? super Integer, ? super CartAllBean.CartItemBean, ? super Integer, Unit> block);

  /**
   * A null index is accepted, and bind reports it as 0.
   */
  ItemViewCartBuilder index(Integer index);

  ItemViewCartBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  ItemViewCartBuilder onBind(OnModelBoundListener<ItemViewCart_, ItemViewCart.Holder> listener);

  ItemViewCartBuilder onUnbind(OnModelUnboundListener<ItemViewCart_, ItemViewCart.Holder> listener);

  ItemViewCartBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ItemViewCart_, ItemViewCart.Holder> listener);

  ItemViewCartBuilder onVisibilityChanged(OnModelVisibilityChangedListener<ItemViewCart_, ItemViewCart.Holder> listener);
}
