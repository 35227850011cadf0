/*
 * Handles bubble taps using the shared player, got from the context the base presenter stored, and
 * the row it kept. Playback starts the row's animation, and the animation stops on a second tap or
 * through the callback given to play.
 */
package com.lorraro.providence.easeui.widget.presenter

import android.content.Context
import android.widget.BaseAdapter
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMMessage
import com.lorraro.providence.easeui.widget.chatrow.EaseChatRow
import com.lorraro.providence.easeui.widget.chatrow.EaseChatRowVoice
import com.lorraro.providence.easeui.widget.chatrow.EaseChatRowVoicePlayer

/** 语音消息：点气泡播放，再点停止；收到的语音播过后记为已听 */
class EaseChatVoicePresenter : EaseChatRowPresenter() {
    override fun onCreateChatRow(cxt: Context?, message: EMMessage?, position: Int, adapter: BaseAdapter?): EaseChatRow =
        EaseChatRowVoice(cxt, message, position, adapter)

    override fun onBubbleClick(message: EMMessage?) {
        message ?: return
        // Returns quietly if createChatRow never stored a context.
        val player = EaseChatRowVoicePlayer.getInstance(context ?: return)
        // A safe cast, so a row of another type gives null and only the animation calls are
        // skipped.
        val row = chatRow as? EaseChatRowVoice
        // A second tap on the message now playing stops it. A tap on a different message falls
        // through and plays that one instead.
        if (player.isPlaying && player.currentPlayingId == message.msgId) {
            player.stop()
            row?.stopVoicePlayAnimation()
            return
        }
        // Sent voices, and received ones already heard, skip the flag update and the save.
        if (message.direct() == EMMessage.Direct.RECEIVE && !message.isListened) {
            message.isListened = true
            EMClient.getInstance().chatManager().saveMessage(message)
        }
        player.play(message) { row?.stopVoicePlayAnimation() }
        row?.startVoicePlayAnimation()
    }
}
