// Stand-in for the Hyphenate (Easemob) IM SDK, written for this project from its callers; not the vendor's code.
package com.hyphenate.push;

import android.content.Context;

/** Push settings; nothing is pushed here, the config is only kept. */
public class EMPushConfig {
    private final boolean hwPush;

    private EMPushConfig(boolean hwPush) {
        this.hwPush = hwPush;
    }

    public boolean isHWPushEnabled() {
        return hwPush;
    }

    public static class Builder {
        private boolean hwPush;

        public Builder(Context context) {
        }

        public Builder enableHWPush() {
            hwPush = true;
            return this;
        }

        public EMPushConfig build() {
            return new EMPushConfig(hwPush);
        }
    }
}
