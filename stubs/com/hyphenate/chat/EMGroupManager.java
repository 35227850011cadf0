// Stand-in for the Hyphenate (Easemob) IM SDK, written for this project from its callers; not the vendor's code.
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.EMValueCallBack;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The groups known in this process (the app makes none); the lists answer for the logged-in user's groups. */
public class EMGroupManager {
    private final Map<String, EMGroup> groups = new LinkedHashMap<>();

    EMGroupManager() {
    }

    public synchronized EMGroup getGroup(String groupId) {
        return groups.get(groupId);
    }

    public synchronized List<EMGroup> getAllGroups() {
        List<EMGroup> mine = new ArrayList<>();
        String me = EMClient.getInstance().getCurrentUser();
        for (EMGroup g : groups.values()) {
            if (g.getMembers().contains(me)) {
                mine.add(g);
            }
        }
        return mine;
    }

    /**
     * Empty in this stub; the SDK loads the groups from its local database into memory here.
     */
    public void loadAllGroups() {
    }

    /**
     * Calls back at once on the caller's thread, unlike the SDK, which queries the server in the
     * background.
     */
    public void asyncGetJoinedGroupsFromServer(EMValueCallBack<List<EMGroup>> callback) {
        callback.onSuccess(getAllGroups());
    }

    public void asyncGetJoinedGroupsFromServer(int pageIndex, int pageSize, EMValueCallBack<List<EMGroup>> callback) {
        List<EMGroup> all = getAllGroups();
        int from = Math.min(all.size(), Math.max(0, pageIndex) * pageSize);
        callback.onSuccess(new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize))));
    }

    public void asyncGetGroupFromServer(String groupId, EMValueCallBack<EMGroup> callback) {
        EMGroup group = getGroup(groupId);
        if (group != null) {
            callback.onSuccess(group);
        } else {
            callback.onError(EMError.GROUP_INVALID_ID, "no group " + groupId);
        }
    }
}
