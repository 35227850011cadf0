/*
 * Runnable holding a nullable status; run returns at once when that status is null or zero.
 */
package com.lorraro.providence.ui.activity

class LiveRoomActivityShowShareDialogRunnable(private val status: Int?) : Runnable {
    override fun run() {
        if (status == null || status == 0) return
        when (status) {

        }
    }
}
