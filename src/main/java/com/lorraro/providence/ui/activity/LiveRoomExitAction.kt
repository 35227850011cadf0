/*
 * Turns the exit dialog's string choice into an action on the live room: ending the live,
 * shrinking to the mini page, or a report toast. It reaches the activity through the
 * LiveRoomCloseClick that created it.
 */
package com.lorraro.providence.ui.activity

import com.lorraro.providence.dialog.CommonDialog
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.unBindLiveRoomVoiceChat

/**
 * Handles the exit dialog's choice. Only "exit", "minimize" and "report" act; any other value,
 * including null, is ignored.
 */
class LiveRoomExitAction(private val outer: LiveRoomCloseClick) : (String?) -> Unit {
    override fun invoke(it: String?) {
        when (it) {
            "exit" -> {
                // An owner must confirm before the live is ended on the server. A viewer leaves
                // voice chat at once.
                if (outer.activity.isOwner) {
                    CommonDialog.instance
                        .apply {
                            showInActivity(outer.activity)
                            title("确定结束直播吗？")
                            enterText("确定")
                            cancelText("取消")
                            // Only index 0 sends endLive and unbinds. Any other index skips both
                            // steps and leaves the live running.
                            onClick = {
                                if (it == 0) {
                                    val map = hashMapOf<String, String>()
                                    // A missing room id is sent as an empty string rather than
                                    // skipping the request.
                                    map["lid"] = outer.activity.liveRoomInfo?.lID ?: ""
                                    map["act"] = "endLive"
                                    // vm is nullable. If it is null, no request goes out, but
                                    // voice chat is still unbound.
                                    outer.activity.vm?.setLiveStatus(map)
                                    // Voice chat is unbound right after the request is issued,
                                    // without waiting for its result.
                                    outer.activity.unBindLiveRoomVoiceChat()
                                }
                            }
                        }
                } else {
                    // A viewer's exit only unbinds voice chat; no server call is made here.
                    outer.activity.unBindLiveRoomVoiceChat()
                }
            }
            "minimize" -> {
                // Minimize makes no unbind call here.
                outer.activity.myBackMiniPage()
            }
            "report" -> {
                // Only a toast is shown here.
                outer.activity.showShortMsg("举报成功！")
            }
        }
    }
}
