// Stand-in for the Hyphenate (Easemob) IM SDK, written for this project from its callers; not the vendor's code.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMPresenceListener;
import com.hyphenate.EMValueCallBack;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Presence of the users of this process: online means logged in. A user subscribes to others;
 * when a subscribed user logs in or out or publishes, the listeners hear of it if the subscriber
 * is the logged-in user.
 */
public class EMPresenceManager {
    private final Map<String, String> exts = new HashMap<>();
    private final Map<String, Set<String>> subscriptions = new HashMap<>();
    private final List<EMPresenceListener> listeners = new CopyOnWriteArrayList<>();

    EMPresenceManager() {
    }

    private synchronized EMPresence presence(String user) {
        return new EMPresence(user, user.equals(EMClient.getInstance().getCurrentUser()), exts.get(user));
    }

    private List<EMPresence> presences(List<String> users) {
        List<EMPresence> list = new ArrayList<>();
        for (String u : users) {
            list.add(presence(u));
        }
        return list;
    }

    public void addListener(EMPresenceListener listener) {
        listeners.add(listener);
    }

    public void removeListener(EMPresenceListener listener) {
        listeners.remove(listener);
    }

    /** Called when a user logs in or out or publishes. */
    void changed(String user) {
        String me = EMClient.getInstance().getCurrentUser();
        synchronized (this) {
            Set<String> mine = subscriptions.get(me);
            if (mine == null || !mine.contains(user)) {
                return;
            }
        }
        List<EMPresence> list = Collections.singletonList(presence(user));
        for (EMPresenceListener l : listeners) {
            l.onPresenceUpdated(list);
        }
    }

    public void publishPresence(String ext, EMCallBack callback) {
        String me = EMClient.getInstance().getCurrentUser();
        if (me == null) {
            callback.onError(EMError.USER_NOT_LOGIN, "not logged in");
            return;
        }
        synchronized (this) {
            exts.put(me, ext);
        }
        changed(me);
        callback.onSuccess();
    }

    /**
     * The expiry is ignored, so a subscription here never lapses, unlike the SDK, where it ends
     * after expiry; the callback also runs at once on the caller's thread.
     */
    public void subscribePresences(List<String> users, long expiry, EMValueCallBack<List<EMPresence>> callback) {
        String me = EMClient.getInstance().getCurrentUser();
        if (me == null) {
            callback.onError(EMError.USER_NOT_LOGIN, "not logged in");
            return;
        }
        synchronized (this) {
            Set<String> mine = subscriptions.get(me);
            if (mine == null) {
                subscriptions.put(me, mine = new HashSet<>());
            }
            mine.addAll(users);
        }
        callback.onSuccess(presences(users));
    }

    public void fetchPresenceStatus(List<String> users, EMValueCallBack<List<EMPresence>> callback) {
        if (EMClient.getInstance().getCurrentUser() == null) {
            callback.onError(EMError.USER_NOT_LOGIN, "not logged in");
            return;
        }
        callback.onSuccess(presences(users));
    }
}
