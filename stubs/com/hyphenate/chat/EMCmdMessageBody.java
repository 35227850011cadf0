// Stand-in for the Hyphenate (Easemob) IM SDK, written for this project from its callers; not the vendor's code.
package com.hyphenate.chat;

public class EMCmdMessageBody extends EMMessageBody {
    private final String action;
    private boolean deliverOnlineOnly;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public String action() {
        return action;
    }

    /** When true the command reaches only a receiver that is online (logged in) at send time. */
    public void deliverOnlineOnly(boolean onlineOnly) {
        // Only stored in this stub; nothing reads it, whereas the SDK withholds the command from a
        // receiver who is offline.
        deliverOnlineOnly = onlineOnly;
    }

    public boolean isDeliverOnlineOnly() {
        return deliverOnlineOnly;
    }
}
