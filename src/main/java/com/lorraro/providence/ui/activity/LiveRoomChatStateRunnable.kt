/*
 * Syncs the voice-chat binder and two views with the activity's isLianmai flag. When the flag is
 * set, it makes the client a non-audience role, shows the timer and the bottom bar, and starts a
 * count only if none is running. Otherwise it cancels the count, switches back to audience, and
 * hides both views.
 */
package com.lorraro.providence.ui.activity

import com.lorraro.providence.R
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.visible
import com.lorraro.providence.view.MyLinearLayout
import com.lorraro.providence.view.MyTextView

class LiveRoomChatStateRunnable(private val activity: LiveRoomActivity) : Runnable {
    override fun run() {
        // The live item is pushed first in both branches. Every binder call is skipped when
        // appInstance or its binder is null.
        activity.appInstance()?.liveRoomVoiceChatBinder?.setLiveItem(activity.liveItemData)
        if (activity.isLianmai) {
            activity.appInstance()?.liveRoomVoiceChatBinder?.setClientRoleIsAudience(false)
            activity.appInstance()?.liveRoomVoiceChatBinder?.setLianmai(true)
            activity.findViewById<MyTextView>(R.id.time_count)?.visible()
            activity.findViewById<MyLinearLayout>(R.id.lianmai_bottom_layout)?.visible()
            // Comparing with false means a null result skips the start, and a count that is
            // already running is not restarted.
            if (activity.appInstance()?.liveRoomVoiceChatBinder?.isTimeCountRunning == false) {
                activity.appInstance()?.liveRoomVoiceChatBinder?.startCountNewOpen()
            }
        } else {
            activity.appInstance()?.liveRoomVoiceChatBinder?.cancelCount()
            activity.appInstance()?.liveRoomVoiceChatBinder?.setClientRoleIsAudience(true)
            activity.findViewById<MyTextView>(R.id.time_count)?.gone()
            activity.findViewById<MyLinearLayout>(R.id.lianmai_bottom_layout)?.gone()
        }
    }

}
