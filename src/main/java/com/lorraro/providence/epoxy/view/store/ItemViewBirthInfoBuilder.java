/*
 * Declares the chained setters for an ItemViewBirthInfo_ row that shows one
 * BirthInfoListBean.BirthItemBean: identity, layout, the bean, a type and two callbacks, plus span
 * size and lifecycle listeners, each returning the builder so calls chain.
 */
package com.lorraro.providence.epoxy.view.store;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorraro.providence.entity.BirthInfoListBean;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface ItemViewBirthInfoBuilder {
  ItemViewBirthInfoBuilder id(long id);

  ItemViewBirthInfoBuilder id(long id1, long id2);

  ItemViewBirthInfoBuilder id(CharSequence key);

  ItemViewBirthInfoBuilder id(CharSequence key, CharSequence... otherKeys);

  ItemViewBirthInfoBuilder id(Number... ids);

  ItemViewBirthInfoBuilder id(CharSequence key, long id);

  ItemViewBirthInfoBuilder layout(int layoutRes);

  ItemViewBirthInfoBuilder itemBean(BirthInfoListBean.BirthItemBean itemBean);

  /**
   * type takes a boxed Integer, so null can be passed.
   */
  ItemViewBirthInfoBuilder type(Integer type);

  /**
   * block and selectBlock both receive a BirthItemBean; the wildcard lets a callback declared for
   * a supertype of the bean be passed.
   */
  ItemViewBirthInfoBuilder block(Function1<? super BirthInfoListBean.BirthItemBean, Unit> block);

  ItemViewBirthInfoBuilder selectBlock(Function1<? super BirthInfoListBean.BirthItemBean, Unit> selectBlock);

  ItemViewBirthInfoBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * The listener type arguments name ItemViewBirthInfo_ and its Holder, so each listener receives
   * the concrete model and holder.
   */
  ItemViewBirthInfoBuilder onBind(OnModelBoundListener<ItemViewBirthInfo_, ItemViewBirthInfo.Holder> listener);

  ItemViewBirthInfoBuilder onUnbind(OnModelUnboundListener<ItemViewBirthInfo_, ItemViewBirthInfo.Holder> listener);

  ItemViewBirthInfoBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ItemViewBirthInfo_, ItemViewBirthInfo.Holder> listener);

  ItemViewBirthInfoBuilder onVisibilityChanged(OnModelVisibilityChangedListener<ItemViewBirthInfo_, ItemViewBirthInfo.Holder> listener);
}
