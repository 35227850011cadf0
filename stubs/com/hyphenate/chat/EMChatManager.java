// Stand-in for the Hyphenate (Easemob) IM SDK, written for this project from its callers; not the vendor's code.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The in-process message server and store. Every user has own conversations. sendMessage stores the
 * message on the sender's side and a received copy on each receiver's side (chat: the peer; group
 * and chat room: the members). A receiver that is the logged-in user gets it at once through the
 * message listeners; others get it when they next log in (chat room messages and online-only
 * commands are not kept for them). Command messages are delivered but not stored.
 */
public class EMChatManager {
    private final Map<String, Map<String, EMConversation>> stores = new HashMap<>();
    private final Map<String, List<EMMessage>> pending = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    private static String me() {
        return EMClient.getInstance().getCurrentUser();
    }

    private synchronized Map<String, EMConversation> store(String user) {
        String key = user == null ? "" : user;
        Map<String, EMConversation> s = stores.get(key);
        if (s == null) {
            s = Collections.synchronizedMap(new LinkedHashMap<>());
            stores.put(key, s);
        }
        return s;
    }

    private EMConversation conversation(String user, String id, EMConversation.EMConversationType type, boolean create) {
        Map<String, EMConversation> s = store(user);
        synchronized (s) {
            EMConversation c = s.get(id);
            if (c == null && create && id != null) {
                c = new EMConversation(id, type == null ? EMConversation.EMConversationType.Chat : type);
                s.put(id, c);
            }
            return c;
        }
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * Unlike the SDK, where sendMessage returns at once and the status callback runs later on
     * another thread, here the whole send runs on the caller's thread before this returns,
     * including callback.onSuccess and delivery to a logged-in receiver's listeners.
     */
    public void sendMessage(EMMessage message) {
        String from = message.getFrom() != null ? message.getFrom() : me();
        EMCallBack callback = message.callback;
        if (from == null || message.getTo() == null) {
            message.setStatus(EMMessage.Status.FAIL);
            if (callback != null) {
                callback.onError(from == null ? EMError.USER_NOT_LOGIN : EMError.MESSAGE_INVALID,
                        from == null ? "not logged in" : "no receiver");
            }
            return;
        }
        message.setFrom(from);
        message.setDirection(EMMessage.Direct.SEND);
        message.setStatus(EMMessage.Status.INPROGRESS);
        if (message.getBody() instanceof EMFileMessageBody) {
            ((EMFileMessageBody) message.getBody()).upload();
        }
        boolean cmd = message.getType() == EMMessage.Type.CMD;
        EMConversation.EMConversationType type = EMConversation.typeOf(message.getChatType());
        if (!cmd) {
            conversation(from, message.getTo(), type, true).add(message);
        }
        message.setStatus(EMMessage.Status.SUCCESS);
        if (callback != null) {
            callback.onSuccess();
        }
        boolean onlineOnly = message.getChatType() == EMMessage.ChatType.ChatRoom
                || message.getBody() instanceof EMCmdMessageBody && ((EMCmdMessageBody) message.getBody()).isDeliverOnlineOnly();
        for (String receiver : receivers(message)) {
            if (receiver.equals(from)) {
                continue;
            }
            EMMessage copy = message.receivedCopy();
            if (!cmd) {
                conversation(receiver, copy.conversationId(), type, true).add(copy);
            }
            if (receiver.equals(me())) {
                notifyReceived(Collections.singletonList(copy));
            } else if (!onlineOnly) {
                synchronized (pending) {
                    List<EMMessage> list = pending.get(receiver);
                    if (list == null) {
                        pending.put(receiver, list = new ArrayList<>());
                    }
                    list.add(copy);
                }
            }
        }
    }

    private List<String> receivers(EMMessage message) {
        String to = message.getTo();
        switch (message.getChatType()) {
            case GroupChat:
                EMGroup group = EMClient.getInstance().groupManager().getGroup(to);
                return group == null ? Collections.emptyList() : group.getMembers();
            case ChatRoom:
                EMChatRoom room = EMClient.getInstance().chatroomManager().getChatRoom(to);
                return room == null ? Collections.emptyList() : room.getMemberList();
            default:
                return Collections.singletonList(to);
        }
    }

    private void notifyReceived(List<EMMessage> messages) {
        List<EMMessage> normal = new ArrayList<>();
        List<EMMessage> cmds = new ArrayList<>();
        for (EMMessage m : messages) {
            (m.getType() == EMMessage.Type.CMD ? cmds : normal).add(m);
        }
        for (EMMessageListener l : listeners) {
            if (!normal.isEmpty()) {
                l.onMessageReceived(normal);
            }
            if (!cmds.isEmpty()) {
                l.onCmdMessageReceived(cmds);
            }
        }
    }

    /** Called at login: hands the user the messages that came while they were away. */
    void deliverPending(String user) {
        List<EMMessage> list;
        synchronized (pending) {
            list = pending.remove(user);
        }
        if (list != null) {
            notifyReceived(list);
        }
    }

    /** Stores a message in the logged-in user's conversation without sending it. */
    public void saveMessage(EMMessage message) {
        conversation(me(), message.conversationId(), EMConversation.typeOf(message.getChatType()), true).add(message);
    }

    public EMMessage getMessage(String msgId) {
        for (EMConversation c : getAllConversations().values().toArray(new EMConversation[0])) {
            EMMessage m = c.getMessage(msgId, false);
            if (m != null) {
                return m;
            }
        }
        return null;
    }

    public EMConversation getConversation(String id) {
        return conversation(me(), id, null, false);
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        return conversation(me(), id, type, createIfNotExists);
    }

    /** The logged-in user's conversations; the map is synchronized on itself. */
    public Map<String, EMConversation> getAllConversations() {
        return store(me());
    }

    public void loadAllConversations() {
        for (EMConversation c : getAllConversations().values().toArray(new EMConversation[0])) {
            c.unload();
        }
    }

    public boolean deleteConversation(String id, boolean deleteMessages) {
        EMConversation c = getAllConversations().remove(id);
        if (c != null && deleteMessages) {
            c.clearAllMessages();
        }
        return c != null;
    }

    public int getUnreadMessageCount() {
        int n = 0;
        for (EMConversation c : getAllConversations().values().toArray(new EMConversation[0])) {
            if (c.getType() != EMConversation.EMConversationType.ChatRoom) {
                n += c.getUnreadMsgCount();
            }
        }
        return n;
    }

    /** The history is the local store itself: loads a page older than startMsgId into the conversation. */
    public EMCursorResult<EMMessage> fetchHistoryMessages(String id, EMConversation.EMConversationType type,
            int pageSize, String startMsgId) throws HyphenateException {
        if (me() == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
        }
        List<EMMessage> page = conversation(me(), id, type, true).loadMoreMsgFromDB(startMsgId, pageSize);
        return new EMCursorResult<>(page, page.isEmpty() ? "" : page.get(0).getMsgId());
    }

    /** Tells the sender that the logged-in user has read the message. */
    public void ackMessageRead(String to, String msgId) throws HyphenateException {
        // In the SDK, a read ack makes the sender's listeners get onMessageRead; here it only
        // marks the sender's stored copy (the sender's conversation keyed by the logged-in user)
        // as acked and calls no listener.
        EMConversation c = conversation(to, me(), null, false);
        EMMessage m = c == null ? null : c.getMessage(msgId, false);
        if (m == null) {
            throw new HyphenateException(EMError.MESSAGE_INVALID, "no message " + msgId);
        }
        m.setAcked(true);
    }

    /** Removes a sent message on both sides; a receiver that is logged in is told by onMessageRecalled. */
    public void recallMessage(EMMessage message) throws HyphenateException {
        String from = message.getFrom();
        // The SDK also refuses a recall once the message is older than the server's recall time
        // limit; this stub checks only that the logged-in user is the sender.
        if (from == null || !from.equals(me())) {
            throw new HyphenateException(EMError.MESSAGE_INVALID, "only the sender can recall");
        }
        EMConversation own = conversation(from, message.getTo(), null, false);
        if (own != null) {
            own.removeMessage(message.getMsgId());
        }
        for (String receiver : receivers(message)) {
            if (receiver.equals(from)) {
                continue;
            }
            EMMessage copy = message.receivedCopy();
            EMConversation c = conversation(receiver, copy.conversationId(), null, false);
            if (c != null) {
                c.removeMessage(message.getMsgId());
            }
            synchronized (pending) {
                List<EMMessage> list = pending.get(receiver);
                if (list != null) {
                    for (int i = list.size() - 1; i >= 0; i--) {
                        if (list.get(i).getMsgId().equals(message.getMsgId())) {
                            list.remove(i);
                        }
                    }
                }
            }
            if (receiver.equals(me())) {
                for (EMMessageListener l : listeners) {
                    l.onMessageRecalled(Collections.singletonList(copy));
                }
            }
        }
    }

    public void asyncRecallMessage(EMMessage message, EMCallBack callback) {
        // Recalls and calls the callback before returning, on the caller's thread, whereas the
        // SDK's async call does the work off the calling thread.
        try {
            recallMessage(message);
            callback.onSuccess();
        } catch (HyphenateException e) {
            callback.onError(e.getErrorCode(), e.getDescription());
        }
    }
}
