/*
 * Mic close button handler that asks for confirmation before going off the mic. The wording
 * depends on whether the current user owns the room.
 */
package com.lorraro.providence.ui.activity

import android.view.View
import com.lorraro.providence.dialog.CommonDialog

class LiveRoomMicCloseClick(val activity: LiveRoomActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        if (activity.isOwner || activity.isLianmai) {
            // A new CommonDialog is created for each click, rather than CommonDialog.instance.
            CommonDialog().apply {
                showInActivity(activity)
                // The owner is asked about taking the other user off; anyone else is asked about
                // leaving themselves.
                if (activity.isOwner) {
                    // Only the owner or a user with isLianmai set gets this dialog; for anyone
                    // else the click does nothing.
                    title("连麦时长不足5分钟时将按照5分钟计费，是否将该用户下麦？")
                } else {
                    title("连麦时长不足5分钟时将按照5分钟计费，是否下麦？")
                }
                enterText("下麦")
                // Only enterText is set; the cancel text is left to the dialog's default.
                onClick = LiveRoomMicCloseAnswer(this@LiveRoomMicCloseClick)
            }
        }
    }
}
