package com.lorraro.providence.epoxy.view.message;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorraro.providence.entity.CheckChatBean;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public interface ChatManageReplyItemViewBuilder {
  ChatManageReplyItemViewBuilder id(long id);

  ChatManageReplyItemViewBuilder id(long id1, long id2);

  ChatManageReplyItemViewBuilder id(CharSequence key);

  ChatManageReplyItemViewBuilder id(CharSequence key, CharSequence... otherKeys);

  ChatManageReplyItemViewBuilder id(Number... ids);

  ChatManageReplyItemViewBuilder id(CharSequence key, long id);

  ChatManageReplyItemViewBuilder layout(int layoutRes);

  ChatManageReplyItemViewBuilder yExpansion(Boolean yExpansion);

  ChatManageReplyItemViewBuilder bean(CheckChatBean.ReplyBean bean);

  ChatManageReplyItemViewBuilder block(Function2<? super Integer, ? super CheckChatBean.ReplyBean, Unit> block);

  ChatManageReplyItemViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  ChatManageReplyItemViewBuilder onBind(OnModelBoundListener<ChatManageReplyItemView_, ChatManageReplyItemView.Holder> listener);

  ChatManageReplyItemViewBuilder onUnbind(OnModelUnboundListener<ChatManageReplyItemView_, ChatManageReplyItemView.Holder> listener);

  ChatManageReplyItemViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ChatManageReplyItemView_, ChatManageReplyItemView.Holder> listener);

  ChatManageReplyItemViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<ChatManageReplyItemView_, ChatManageReplyItemView.Holder> listener);
}
