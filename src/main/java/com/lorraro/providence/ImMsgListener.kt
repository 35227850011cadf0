/*
 * Singleton EMMessageListener that filters each received batch and turns it into system
 * notifications, gated by a shared MyConstants flag.
 */
package com.lorraro.providence

import com.blankj.utilcode.util.Utils
import com.hyphenate.EMMessageListener
import com.hyphenate.chat.EMMessage
import com.lorraro.providence.ext.showNotification

/**
 * 全局消息监听（登录环信后注册，退出时移除）：不在消息页和聊天页时，收到的单聊/群聊消息弹通知。
 */
class ImMsgListener private constructor() : EMMessageListener {
    override fun onMessageReceived(messages: List<EMMessage>) {
        // The flag is read once per batch, so a page that clears it suppresses every notification
        // until the flag is set again.
        if (!MyConstants.MAIN_EASE_NOTIFICATION_OPEN) return
        // Chat-room messages never notify; each remaining message gets its own showNotification
        // call.
        messages.filter { it.chatType != EMMessage.ChatType.ChatRoom }
            .forEach { Utils.getApp().showNotification(it) }
    }

    companion object {
        private val instance = ImMsgListener()

        @JvmStatic
        fun getInstance() = instance
    }
}
