/*
 * Declares the chained setters for a chat record row: ids, layout, the bean, needMosaic,
 * imageInfoFrom and block attributes, span size, and the lifecycle listeners. ChatHistoryItemView_
 * implements it and returns itself from each call, so a row can be configured in one expression
 * before it is added.
 */
package com.lorraro.providence.epoxy.view.message;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorraro.providence.entity.ChatHistoryBean;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public interface ChatHistoryItemViewBuilder {
  ChatHistoryItemViewBuilder id(long id);

  ChatHistoryItemViewBuilder id(long id1, long id2);

  ChatHistoryItemViewBuilder id(CharSequence key);

  ChatHistoryItemViewBuilder id(CharSequence key, CharSequence... otherKeys);

  ChatHistoryItemViewBuilder id(Number... ids);

  ChatHistoryItemViewBuilder id(CharSequence key, long id);

  ChatHistoryItemViewBuilder layout(int layoutRes);

  /**
   * Must be called for the row to show anything, since bind skips an unset bean.
   */
  ChatHistoryItemViewBuilder bean(ChatHistoryBean bean);

  /**
   * Leaving this at its default of true keeps long digit runs masked in text messages.
   */
  ChatHistoryItemViewBuilder needMosaic(boolean needMosaic);

  /**
   * Set to true to hide the sender part of the row.
   */
  ChatHistoryItemViewBuilder imageInfoFrom(boolean imageInfoFrom);

  /**
   * From Java, block is a Function2 whose first argument is the boxed action code and whose second
   * is the link string or the ChatHistoryBean; it must return Unit.INSTANCE.
   */
  ChatHistoryItemViewBuilder block(Function2<? super Integer, ? super Object, Unit> block);

  ChatHistoryItemViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  ChatHistoryItemViewBuilder onBind(OnModelBoundListener<ChatHistoryItemView_, ChatHistoryItemView.Holder> listener);

  ChatHistoryItemViewBuilder onUnbind(OnModelUnboundListener<ChatHistoryItemView_, ChatHistoryItemView.Holder> listener);

  ChatHistoryItemViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ChatHistoryItemView_, ChatHistoryItemView.Holder> listener);

  ChatHistoryItemViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<ChatHistoryItemView_, ChatHistoryItemView.Holder> listener);
}
