/*
 * Forwards each input-area callback to the matching EaseChatFragment method, passing the text with
 * its quoted message, the big emoji's name and code, or the recorded file path and length.
 */
package com.lorraro.providence.easeui.ui

import android.view.MotionEvent
import android.view.View
import com.hyphenate.chat.EMMessage
import com.lorraro.providence.easeui.domain.EaseEmojicon
import com.lorraro.providence.easeui.widget.EaseChatInputMenu

/**
 * 聊天页输入区的监听：发送文字（带引用）、大表情、按住说话录音后发送语音、输入中提示。
 */
class ChatInputListener(private val fragment: EaseChatFragment) : EaseChatInputMenu.ChatInputMenuListener {
    override fun onTyping() {
        // Does nothing when the fragment has no typing handler.
        fragment.typingHandler?.sendEmptyMessage(EaseChatFragment.MSG_TYPING_BEGIN)
    }

    override fun onSendMessage(content: String, referenceMsg: EMMessage?) {
        fragment.sendTextMessage(content, referenceMsg)
    }

    override fun onBigExpressionClicked(emojicon: EaseEmojicon) {
        fragment.sendBigExpressionMessage(emojicon.name, emojicon.identityCode)
    }

    /**
     * Returns false, so the touch is not consumed, when there is no recorder view. The lambda
     * hands the recorder's file path and length to sendVoiceMessage.
     */
    override fun onPressToSpeakBtnTouch(v: View, event: MotionEvent): Boolean =
        fragment.voiceRecorderView?.onPressToSpeakBtnTouch(v, event) { voiceFilePath, voiceTimeLength ->
            fragment.sendVoiceMessage(voiceFilePath, voiceTimeLength)
        } ?: false
}
