// Stand-in for the Hyphenate (Easemob) IM SDK, written for this project from its callers; not the vendor's code.
package com.hyphenate.push;

import android.content.Context;

/** Push settings (plain stand-in: nothing is pushed here). */
public class EMPushConfig {
    public static class Builder {
        public Builder(Context context) {
        }

        /**
         * Adds nothing to the config in this stub, unlike the SDK's builder.
         */
        public Builder enableHWPush() {
            return this;
        }

        public EMPushConfig build() {
            return new EMPushConfig();
        }
    }
}
