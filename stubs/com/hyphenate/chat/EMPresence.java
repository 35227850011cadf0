// Stand-in for the Hyphenate (Easemob) IM SDK, written for this project from its callers; not the vendor's code.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

/** A user's presence: statusList holds "android" -> 1 while the user is logged in, and is empty otherwise. */
public class EMPresence {
    private final String publisher;
    private final Map<String, Integer> statusList = new HashMap<>();
    private final String ext;

    EMPresence(String publisher, boolean online, String ext) {
        this.publisher = publisher;
        if (online) {
            statusList.put("android", 1);
        }
        this.ext = ext;
    }

    public String getPublisher() {
        return publisher;
    }

    public Map<String, Integer> getStatusList() {
        return statusList;
    }

    public String getExt() {
        return ext;
    }

}
