package com.lorraro.providence.epoxy.view.message;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.hyphenate.chat.EMConversation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public interface ConversationTopItemViewBuilder {
  ConversationTopItemViewBuilder id(long id);

  ConversationTopItemViewBuilder id(long id1, long id2);

  ConversationTopItemViewBuilder id(CharSequence key);

  ConversationTopItemViewBuilder id(CharSequence key, CharSequence... otherKeys);

  ConversationTopItemViewBuilder id(Number... ids);

  ConversationTopItemViewBuilder id(CharSequence key, long id);

  ConversationTopItemViewBuilder layout(int layoutRes);

  ConversationTopItemViewBuilder bean(EMConversation bean);

  ConversationTopItemViewBuilder myBlock(Function2<? super Integer, ? super EMConversation, Unit> myBlock);

  ConversationTopItemViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  ConversationTopItemViewBuilder onBind(OnModelBoundListener<ConversationTopItemView_, ConversationTopItemView.Holder> listener);

  ConversationTopItemViewBuilder onUnbind(OnModelUnboundListener<ConversationTopItemView_, ConversationTopItemView.Holder> listener);

  ConversationTopItemViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ConversationTopItemView_, ConversationTopItemView.Holder> listener);

  ConversationTopItemViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<ConversationTopItemView_, ConversationTopItemView.Holder> listener);
}
