/*
 * Starts or resumes a one-to-one voice call from the chat screen. When the app holds no call
 * binder, it sends the peer an invite text message whose attributes carry the call details. It
 * opens the call screen as caller and, half a second later, deletes the invite from the local
 * conversation and refreshes the list. When a binder already exists, it only reopens the call
 * screen with the binder's sender flag.
 */
package com.lorraro.providence.easeui.ui

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ThreadUtils
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMMessage
import com.lorraro.providence.easeui.utils.EaseCommonUtils
import com.lorraro.providence.ext.createMyAgoraInfoBean
import com.lorraro.providence.ext.createPeerAgoraInfoBean
import com.lorraro.providence.ext.g_UID
import com.lorraro.providence.ext.startVoiceChatActivity

internal class StartVoiceChatPure(private val fragment: EaseChatFragment) : (()-> Unit) {
    override fun invoke() {
        val one2oneVoiceChatBinder = fragment.appInstance().one2oneVoiceChatBinder
        // A null binder is taken as "no call running", so a fresh invite is built. Otherwise the
        // existing call is reused.
        if (one2oneVoiceChatBinder == null) {
            val peerAgoraInfoBean = fragment.createPeerAgoraInfoBean(fragment.checkBean)
            val extendMap = HashMap<String, Any>()
            extendMap["em_push_sound"] = "voicewaitcall.mp3"
            val emMessage: EMMessage =
                EMMessage.createTxtSendMessage("邀请通话", fragment.toChatUsername)
            emMessage.setAttribute("messageAction", "voice_Request")
            // KEY carries the peer's info bean as JSON. em_apns_ext carries a JSON map naming the
            // push sound file.
            emMessage.setAttribute("KEY", GsonUtils.toJson(peerAgoraInfoBean))
            emMessage.setAttribute("em_apns_ext", GsonUtils.toJson(extendMap))
            emMessage.setAttribute("messageType", 7)
            //agora add to message extMap
            emMessage.setAttribute("action", "invite")
            emMessage.setAttribute("callerDevId", "android_" + EaseCommonUtils.getPhoneSign())
            // callId is a new 12-character random string and channelName a new 8-character one, so
            // each invite gets its own values.
            emMessage.setAttribute("callId", EaseCommonUtils.getRandomString(12))
            emMessage.setAttribute("callerIMName", fragment.g_UID)
            emMessage.setAttribute("channelName", EaseCommonUtils.getRandomStringS(8))
            emMessage.setAttribute("msgType", "rtcCallWithAgora")
            emMessage.setAttribute("type", 0)
            emMessage.setAttribute("uType", 1)
            emMessage.setAttribute("user_ype", 2)
            fragment.sendMessage(message = emMessage)
            // After 500 ms the invite is removed from the local conversation, so it does not
            // remain in the chat, and the list is redrawn. This happens only if the activity is
            // still alive. Any exception is swallowed, which leaves the message in place.
            ThreadUtils.runOnUiThreadDelayed({
                if (ActivityUtils.isActivityAlive(fragment.mActivity)) {
                    try {
                        EMClient.getInstance()?.chatManager()
                            ?.getConversation(fragment.toChatUsername)
                            ?.removeMessage(emMessage.msgId ?: "")
                        fragment.refreshList()
                    } catch (e: Exception) {
                    }
                }
            }, 500)
            // The call screen opens right away, without waiting for the send to finish. The
            // boolean true marks this side as caller, and the local side's own info bean is
            // passed.
            startVoiceChatActivity(
                fragment,
                fragment.mActivity,
                fragment.toChatUsername,
                true,
                fragment.createMyAgoraInfoBean(fragment.checkBean)
            ) //开启单人语音界面
        } else { //直接拉起
            // isSender comes from the binder, so reopening keeps the role this side had when the
            // call began.
            startVoiceChatActivity(fragment, fragment.mActivity, fragment.toChatUsername, one2oneVoiceChatBinder.isSender, fragment.createMyAgoraInfoBean(fragment.checkBean))
        }
    }
}
