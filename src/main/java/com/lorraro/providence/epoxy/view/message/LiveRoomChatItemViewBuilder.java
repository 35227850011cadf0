/*
 * Chainable setters that a collector block uses to build a LiveRoomChatItemView row. Each returns
 * the builder so calls can be joined.
 */
package com.lorraro.providence.epoxy.view.message;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.hyphenate.chat.EMMessage;

public interface LiveRoomChatItemViewBuilder {
  LiveRoomChatItemViewBuilder id(long id);

  LiveRoomChatItemViewBuilder id(long id1, long id2);

  LiveRoomChatItemViewBuilder id(CharSequence key);

  LiveRoomChatItemViewBuilder id(CharSequence key, CharSequence... otherKeys);

  LiveRoomChatItemViewBuilder id(Number... ids);

  LiveRoomChatItemViewBuilder id(CharSequence key, long id);

  LiveRoomChatItemViewBuilder layout(int layoutRes);

  /**
   * Sets the message whose body, sender and attributes bind reads.
   */
  LiveRoomChatItemViewBuilder message(EMMessage message);

  /**
   * A non-null notice makes the row ignore message entirely when it is bound.
   */
  LiveRoomChatItemViewBuilder notice(String notice);

  LiveRoomChatItemViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * The listener types carry the concrete LiveRoomChatItemView_ and its Holder, so a callback can
   * read the row's own attributes.
   */
  LiveRoomChatItemViewBuilder onBind(OnModelBoundListener<LiveRoomChatItemView_, LiveRoomChatItemView.Holder> listener);

  LiveRoomChatItemViewBuilder onUnbind(OnModelUnboundListener<LiveRoomChatItemView_, LiveRoomChatItemView.Holder> listener);

  LiveRoomChatItemViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<LiveRoomChatItemView_, LiveRoomChatItemView.Holder> listener);

  LiveRoomChatItemViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<LiveRoomChatItemView_, LiveRoomChatItemView.Holder> listener);
}
