/*
 * Declares the chainable setters used to build one reply row. MasterSayDetailReplyItem_ implements
 * every method by storing the value and returning itself, so calls can come in any order. They
 * must all come before the model is added to a controller, because its setters then report further
 * edits. The id overloads, layout and spanSizeOverride pass on to Epoxy's base model. bean,
 * masterSayBean and block feed the row's own content and its callback.
 */
package com.lorraro.providence.epoxy.view.eclass;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorraro.providence.entity.MasterSayBean;
import com.lorraro.providence.entity.MasterSayReplyBean;
import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public interface MasterSayDetailReplyItemBuilder {
  /**
   * Each id overload sets the model's one long id, so a later call replaces an earlier one.
   */
  MasterSayDetailReplyItemBuilder id(long id);

  MasterSayDetailReplyItemBuilder id(long id1, long id2);

  MasterSayDetailReplyItemBuilder id(CharSequence key);

  MasterSayDetailReplyItemBuilder id(CharSequence key, CharSequence... otherKeys);

  MasterSayDetailReplyItemBuilder id(Number... ids);

  MasterSayDetailReplyItemBuilder id(CharSequence key, long id);

  MasterSayDetailReplyItemBuilder layout(int layoutRes);

  MasterSayDetailReplyItemBuilder bean(MasterSayReplyBean bean);

  MasterSayDetailReplyItemBuilder masterSayBean(MasterSayBean masterSayBean);

  /**
   * The callback receives a reply bean, one of its DataBean entries, a String and an Integer. The
   * model counts it only as set or unset, so a new non-null lambda on each build is not a change.
   */
  MasterSayDetailReplyItemBuilder block(Function4<? super MasterSayReplyBean, ? super MasterSayReplyBean.DataBean, ? super String, ? super Integer, Unit> block);

  MasterSayDetailReplyItemBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  MasterSayDetailReplyItemBuilder onBind(OnModelBoundListener<MasterSayDetailReplyItem_, MasterSayDetailReplyItem.Holder> listener);

  MasterSayDetailReplyItemBuilder onUnbind(OnModelUnboundListener<MasterSayDetailReplyItem_, MasterSayDetailReplyItem.Holder> listener);

  MasterSayDetailReplyItemBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MasterSayDetailReplyItem_, MasterSayDetailReplyItem.Holder> listener);

  MasterSayDetailReplyItemBuilder onVisibilityChanged(OnModelVisibilityChangedListener<MasterSayDetailReplyItem_, MasterSayDetailReplyItem.Holder> listener);
}
