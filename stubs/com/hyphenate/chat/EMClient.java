// Stand-in for the Hyphenate (Easemob) IM SDK, written for this project from its callers; not the vendor's code.
package com.hyphenate.chat;

import android.content.Context;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.util.PathUtil;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The client: keeps the logged-in user and hands out the managers. Callbacks run on the calling thread. */
public class EMClient {
    private static final EMClient INSTANCE = new EMClient();

    private EMOptions options = new EMOptions();
    private String currentUser;
    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMChatRoomManager chatRoomManager = new EMChatRoomManager();
    private final EMPresenceManager presenceManager = new EMPresenceManager();
    private final EMPushManager pushManager = new EMPushManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, EMOptions options) {
        this.options = options;
        PathUtil.getInstance().init(context);
    }

    /**
     * Has no effect here; in the SDK, true turns on the SDK's debug logging.
     */
    public void setDebugMode(boolean debugMode) {
    }

    public EMOptions getOptions() {
        return options;
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    /** Any non-empty user name and password sign in; there is no account server here. */
    public void login(String userName, String password, EMCallBack callback) {
        synchronized (this) {
            if (currentUser != null) {
                callback.onError(EMError.USER_ALREADY_LOGIN, "already logged in as " + currentUser);
                return;
            }
            if (userName == null || userName.isEmpty() || password == null || password.isEmpty()) {
                callback.onError(EMError.INVALID_USER_NAME, "empty user name or password");
                return;
            }
            currentUser = userName;
        }
        callback.onSuccess();
        for (EMConnectionListener l : connectionListeners) {
            l.onConnected();
        }
        chatManager.deliverPending(userName);
        presenceManager.changed(userName);
    }

    /**
     * unbindToken is ignored; in the SDK, true also unbinds the device's push token from the
     * account.
     */
    public void logout(boolean unbindToken, EMCallBack callback) {
        String user;
        synchronized (this) {
            user = currentUser;
            currentUser = null;
        }
        if (user != null) {
            presenceManager.changed(user);
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    /**
     * Reflects login only, while the SDK reports whether the link to its server is up, which can
     * be false while a user is still logged in.
     */
    public synchronized boolean isConnected() {
        return currentUser != null;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatRoomManager;
    }

    public EMPresenceManager presenceManager() {
        return presenceManager;
    }

    public EMPushManager pushManager() {
        return pushManager;
    }
}
