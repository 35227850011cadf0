/*
 * Declares the chainable setters for the rank list item model; ItemRank_ implements it and returns
 * itself from each call.
 */
package com.lorraro.providence.epoxy.view.main;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorraro.providence.entity.MasterListBean;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface ItemRankBuilder {
  ItemRankBuilder id(long id);

  ItemRankBuilder id(long id1, long id2);

  ItemRankBuilder id(CharSequence key);

  ItemRankBuilder id(CharSequence key, CharSequence... otherKeys);

  ItemRankBuilder id(Number... ids);

  ItemRankBuilder id(CharSequence key, long id);

  ItemRankBuilder layout(int layoutRes);

  /**
   * rankBean and index are both part of equality, so changing either one makes Epoxy see a new
   * item.
   */
  ItemRankBuilder rankBean(MasterListBean.ListBean rankBean);

  ItemRankBuilder index(int index);

  /**
   * click takes a String rather than the bean, and only whether it is set affects equality.
   */
  ItemRankBuilder click(Function1<? super String, Unit> click);

  ItemRankBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  ItemRankBuilder onBind(OnModelBoundListener<ItemRank_, ItemRank.Holder> listener);

  ItemRankBuilder onUnbind(OnModelUnboundListener<ItemRank_, ItemRank.Holder> listener);

  ItemRankBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ItemRank_, ItemRank.Holder> listener);

  ItemRankBuilder onVisibilityChanged(OnModelVisibilityChangedListener<ItemRank_, ItemRank.Holder> listener);
}
