// Stand-in for the Hyphenate (Easemob) IM SDK, written for this project from its callers; not the vendor's code.
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.EMValueCallBack;
import java.util.HashMap;
import java.util.Map;

/** Chat rooms are made on first join; messages sent to a room reach its members. */
public class EMChatRoomManager {
    private final Map<String, EMChatRoom> rooms = new HashMap<>();

    EMChatRoomManager() {
    }

    public void joinChatRoom(String roomId, EMValueCallBack<EMChatRoom> callback) {
        String me = EMClient.getInstance().getCurrentUser();
        if (me == null || roomId == null) {
            callback.onError(me == null ? EMError.USER_NOT_LOGIN : EMError.CHATROOM_INVALID_ID, "cannot join " + roomId);
            return;
        }
        EMChatRoom room;
        synchronized (this) {
            room = rooms.get(roomId);
            if (room == null) {
                rooms.put(roomId, room = new EMChatRoom(roomId));
            }
        }
        room.join(me);
        callback.onSuccess(room);
    }

    /** Leaves the room and drops its conversation, as the client does by default. */
    public void leaveChatRoom(String roomId) {
        EMChatRoom room = getChatRoom(roomId);
        String me = EMClient.getInstance().getCurrentUser();
        if (room != null && me != null) {
            room.leave(me);
            EMClient.getInstance().chatManager().deleteConversation(roomId, true);
        }
    }

    public synchronized EMChatRoom getChatRoom(String roomId) {
        return rooms.get(roomId);
    }
}
