/*
 * Handles the result of asynchronously joining a chat room for an EaseChatFragment. On success it
 * switches to the UI thread, dismisses the progress dialog, sets the title bar and initialises the
 * conversation and the message list. On failure it logs the error code, posts a
 * JoinRoomFailureRunnable built from this callback and finishes the activity.
 */
package com.lorraro.providence.easeui.ui

import android.app.ProgressDialog

import com.blankj.utilcode.util.LogUtils
import com.hyphenate.EMValueCallBack
import com.hyphenate.chat.EMChatRoom
import com.hyphenate.chat.EMClient

class ChatRoomJoinCallback internal constructor(private val fragment: EaseChatFragment, internal val dialog: ProgressDialog) :
    EMValueCallBack<EMChatRoom> {
    override fun onSuccess(value: EMChatRoom) {
        fragment.activity?.runOnUiThread {
            // The UI work is skipped if the fragment lost its activity, the activity is finishing,
            // or the fragment now targets a different room than the one joined.
            if (fragment.activity == null || fragment.activity!!.isFinishing ||
                fragment.toChatUsername != value.id
            ) {
                return@runOnUiThread
            }
            dialog.dismiss()
            val room =
                EMClient.getInstance().chatroomManager().getChatRoom(fragment.toChatUsername)
            // The title falls back to the raw room id when the chat room manager has no cached
            // room for it.
            if (room != null) {
                fragment.titleBar.title = room.name
                LogUtils.d("EaseChatFragment", "join room success : " + room.name)
            } else {
                fragment.titleBar.title = fragment.toChatUsername
            }
            fragment.onConversationInit()
            fragment.onMessageListInit()
        }
    }

    override fun onError(error: Int, errorMsg: String) {
        LogUtils.d("EaseChatFragment", "join room failure : $error")
        fragment.activity?.runOnUiThread(JoinRoomFailureRunnable(this))
        fragment.activity?.finish()
    }

}
