/*
 * The chainable setters for an answer row: its id and layout, the ReplyListBean shown, canAccept,
 * playUrl, the block action callback, span size and four lifecycle listeners. QaReplyItemView_
 * implements them and returns itself, so a controller can chain the calls before adding the model.
 */
package com.lorraro.providence.epoxy.view.qa;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorraro.providence.entity.TieDetailBean;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public interface QaReplyItemViewBuilder {
  QaReplyItemViewBuilder id(long id);

  QaReplyItemViewBuilder id(long id1, long id2);

  QaReplyItemViewBuilder id(CharSequence key);

  QaReplyItemViewBuilder id(CharSequence key, CharSequence... otherKeys);

  QaReplyItemViewBuilder id(Number... ids);

  QaReplyItemViewBuilder id(CharSequence key, long id);

  QaReplyItemViewBuilder layout(int layoutRes);

  QaReplyItemViewBuilder bean(TieDetailBean.ReplyListBean bean);

  QaReplyItemViewBuilder canAccept(boolean canAccept);

  QaReplyItemViewBuilder playUrl(String playUrl);

  /**
   * Java sees the (Int, Any?) -> Unit property as Function2. The first argument is an action code,
   * and the second is a UID string, the answer or a follow-up, depending on that code.
   */
  QaReplyItemViewBuilder block(Function2<? super Integer, ? super Object, Unit> block);

  QaReplyItemViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  QaReplyItemViewBuilder onBind(OnModelBoundListener<QaReplyItemView_, QaReplyItemView.Holder> listener);

  QaReplyItemViewBuilder onUnbind(OnModelUnboundListener<QaReplyItemView_, QaReplyItemView.Holder> listener);

  QaReplyItemViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<QaReplyItemView_, QaReplyItemView.Holder> listener);

  QaReplyItemViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<QaReplyItemView_, QaReplyItemView.Holder> listener);
}
