// Stand-in for the Hyphenate (Easemob) IM SDK, written for this project from its callers; not the vendor's code.
package com.hyphenate.chat;

import com.hyphenate.EMValueCallBack;

public class EMPushManager {
    EMPushManager() {
    }

    /**
     * Answers at once with an empty result, unlike the SDK, which fetches the do-not-disturb
     * settings from the server.
     */
    public void getSilentModeForAll(EMValueCallBack<EMSilentModeResult> callback) {
        callback.onSuccess(new EMSilentModeResult());
    }
}
