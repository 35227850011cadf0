/*
 * Close button handler for the live room. Each click shows a new exit dialog and routes its choice
 * to LiveRoomExitAction, which reaches the activity through this object.
 */
package com.lorraro.providence.ui.activity

import android.view.View
import com.lorraro.providence.dialog.LiveRoomExitDialog

class LiveRoomCloseClick(val activity: LiveRoomActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        val dlg = LiveRoomExitDialog()
        dlg.showInActivity(activity)
        // The dialog reports the chosen action as a string key to this block.
        dlg.block = LiveRoomExitAction(this)
    }
}
