/*
 * Creates text messages flagged with the KEY_DING attribute set to true, through one shared
 * instance from get().
 */
package com.lorraro.providence.easeui.model

import com.hyphenate.chat.EMMessage

/** 钉消息：要求对方回执的文本消息 */
class EaseDingMessageHelper private constructor() {

    fun createDingMessage(to: String?, content: String?): EMMessage {
        val message = EMMessage.createTxtSendMessage(content, to)
        // Only this attribute sets it apart from a plain text message.
        message.setAttribute(KEY_DING, true)
        return message
    }

    companion object {
        const val KEY_DING = "EMDingMessage"
        private val instance = EaseDingMessageHelper()

        @JvmStatic
        fun get() = instance
    }
}
