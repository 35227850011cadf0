package com.lorraro.providence.easeui.widget.chatrow

import android.widget.BaseAdapter
import com.hyphenate.chat.EMMessage
import com.lorraro.providence.easeui.widget.presenter.EaseChatRowPresenter

/** 由聊天页提供的自定义消息行 */
interface EaseCustomChatRowProvider {
    /** 自定义行的种类数 */
    val customChatRowTypeCount: Int

    /** 消息的自定义行类型，从 1 开始；不是自定义消息时 <= 0 */
    fun getCustomChatRowType(message: EMMessage): Int

    /** 消息的自定义 presenter，不是自定义消息时为 null */
    fun getCustomChatRow(message: EMMessage, position: Int, adapter: BaseAdapter): EaseChatRowPresenter?
}
