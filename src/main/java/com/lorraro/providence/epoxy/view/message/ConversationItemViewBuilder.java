package com.lorraro.providence.epoxy.view.message;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.hyphenate.chat.EMConversation;
import com.lorraro.providence.entity.OnLineStatusBean;
import com.lorraro.providence.mvvm.vm.MessageViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public interface ConversationItemViewBuilder {
  ConversationItemViewBuilder id(long id);

  ConversationItemViewBuilder id(long id1, long id2);

  ConversationItemViewBuilder id(CharSequence key);

  ConversationItemViewBuilder id(CharSequence key, CharSequence... otherKeys);

  ConversationItemViewBuilder id(Number... ids);

  ConversationItemViewBuilder id(CharSequence key, long id);

  ConversationItemViewBuilder layout(int layoutRes);

  ConversationItemViewBuilder bean(EMConversation bean);

  ConversationItemViewBuilder extBean(OnLineStatusBean extBean);

  ConversationItemViewBuilder batchDeletionMode(boolean batchDeletionMode);

  ConversationItemViewBuilder checked(boolean checked);

  ConversationItemViewBuilder messageViewModel(MessageViewModel messageViewModel);

  ConversationItemViewBuilder myBlock(Function2<? super Integer, ? super EMConversation, Unit> myBlock);

  ConversationItemViewBuilder checkedBoxListener(Function2<? super Boolean, ? super EMConversation, Unit> checkedBoxListener);

  ConversationItemViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  ConversationItemViewBuilder onBind(OnModelBoundListener<ConversationItemView_, ConversationItemView.Holder> listener);

  ConversationItemViewBuilder onUnbind(OnModelUnboundListener<ConversationItemView_, ConversationItemView.Holder> listener);

  ConversationItemViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ConversationItemView_, ConversationItemView.Holder> listener);

  ConversationItemViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<ConversationItemView_, ConversationItemView.Holder> listener);
}
