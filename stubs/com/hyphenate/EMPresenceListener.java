// Stand-in for the Hyphenate (Easemob) IM SDK, written for this project from its callers; not the vendor's code.
package com.hyphenate;

import com.hyphenate.chat.EMPresence;
import java.util.List;

public interface EMPresenceListener {
    void onPresenceUpdated(List<EMPresence> presences);
}
