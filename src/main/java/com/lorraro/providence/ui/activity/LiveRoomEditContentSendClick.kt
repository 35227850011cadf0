/*
 * Sends the live room input text as a chat room message, tagged with its type and the sender's
 * master flag. It then clears the box and appends the returned message to the room list. The
 * scroll to the new row is handed to LiveRoomScrollToLastRunnable, which reads the activity back
 * through this click object.
 */
package com.lorraro.providence.ui.activity

import android.view.View
import com.hyphenate.chat.EMMessage
import com.lorraro.providence.R
import com.lorraro.providence.ext.getG_UID
import com.lorraro.providence.ext.sendLiveRoomMessageExt
import com.lorraro.providence.HxMessageType
import com.lorraro.providence.view.MyEditText
import com.lorraro.providence.view.MyEpoxyRecyclerView

class LiveRoomEditContentSendClick(val activity: LiveRoomActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        // The trimmed copy only decides whether to send, and a missing view counts as blank. For
        // example, "  hi  " trims to "hi", so it is sent, and it goes out as "  hi  ".
        var editText =
            activity.findViewById<MyEditText>(R.id.edit_content)?.text?.toString()?.trim() ?: ""
        // Input that is blank after trimming sends nothing.
        if (editText != "") {
            // The text is read again without trim, so leading and trailing spaces are sent as
            // typed.
            val editContent = activity.findViewById<MyEditText>(R.id.edit_content)?.text?.toString()
                ?: ""
            // The ext map marks a normal room message and whether the sender is the room master,
            // "1" or "0". A missing chat room id is sent as an empty string.
            val message: EMMessage? = sendLiveRoomMessageExt(
                activity,
                msg = editContent,
                chatroomId = activity.liveRoomInfo?.chatRoomID ?: "",
                ext = hashMapOf(
                    Pair(
                        "messageType",
                        HxMessageType.LIVE_ROOM_NORMAL_MESSAGE
                    ),
                    Pair(
                        HxMessageType.LIVE_ROOM_IS_MASTER,
                        if (activity.getG_UID() == activity.liveRoomInfo?.masterInfo?.uid) {
                            "1"
                        } else {
                            "0"
                        }
                    )

                )
            )

            // The input is cleared whether or not a message came back.
            activity.findViewById<MyEditText>(R.id.edit_content)?.apply {
                setText("")
            }

            // Only a returned message is added to the list. The scroll waits 50 ms so it runs
            // after the new row is posted.
            if (message != null) {
                // The sender's own message is added to the list directly here by the sending code.
                activity.roomController.addData(message)

                activity.findViewById<MyEpoxyRecyclerView>(
                    R.id.room_recyclerview
                )?.postDelayed(

                    LiveRoomScrollToLastRunnable(
                        this
                    ),50
                )
            }
        }
    }
}
