/*
 * Dialog answer handler for the live room. For index 0 it opens this app's system settings page.
 */
package com.lorraro.providence.ui.activity

import com.blankj.utilcode.util.PermissionUtils

object LiveRoomSettingsAnswer : (Int) -> Unit {
    /**
     * Only result 0 opens the app's system settings page; other results are ignored.
     */
    override fun invoke(it: Int) {
        if (it == 0) {
            // Any exception from launching settings is caught, so this callback never throws.
            try {
                PermissionUtils.launchAppDetailsSettings()
            } catch (e: Exception) {
            }
        }
    }
}
