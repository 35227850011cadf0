/*
 * Shows a message as text in a row aligned to the right or left by direction, with a matching sent
 * or received background. getText chooses the text, and subclasses override only that.
 */
package com.lorraro.providence.easeui.widget.chatrow

import android.content.Context
import android.view.Gravity
import android.widget.BaseAdapter
import android.widget.TextView
import com.hyphenate.chat.EMLocationMessageBody
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMTextMessageBody
import com.lorraro.providence.R
import com.lorraro.providence.easeui.utils.EaseSmileUtils

/** 文字消息；位置、大表情、自定义消息也用它显示成一段文字 */
open class EaseChatRowText(context: Context?, message: EMMessage?, position: Int, adapter: BaseAdapter?) : EaseChatRow(context, message, position, adapter) {
    protected var contentView: TextView? = null

    override fun onInflateView() {
        inflater.inflate(R.layout.ease_chat_row_text, this)
    }

    override fun onFindViewById() {
        contentView = findViewById(R.id.tv_chatcontent)
    }

    override fun onSetUpView() {
        val send = message.direct() == EMMessage.Direct.SEND
        gravity = if (send) Gravity.END else Gravity.START
        contentView?.setBackgroundResource(if (send) R.drawable.ease_chat_row_sent_bg else R.drawable.ease_chat_row_received_bg)
        // The text passes through EaseSmileUtils.getSmiledText before display.
        contentView?.text = EaseSmileUtils.getSmiledText(context, getText())
    }

    /**
     * Location bodies show their address after a prefix. Other bodies fall back to toString, and a
     * null body gives null.
     */
    protected open fun getText(): CharSequence? = when (val body = message.body) {
        is EMTextMessageBody -> body.message
        is EMLocationMessageBody -> "[位置] " + body.address
        else -> body?.toString()
    }
}
