package com.lorraro.providence.easeui.widget.presenter

import android.content.Context
import android.widget.BaseAdapter
import com.hyphenate.chat.EMMessage
import com.lorraro.providence.easeui.model.styles.EaseMessageListItemStyle
import com.lorraro.providence.easeui.widget.EaseChatMessageList
import com.lorraro.providence.easeui.widget.chatrow.EaseChatRow

/**
 * 一类消息行的 presenter：建行(onCreateChatRow)、把行绑到消息上(setup)、处理气泡点击(onBubbleClick)。
 * 发送中的消息交给列表监听(onMessageInProgress)，以便发送进度刷新列表。
 */
abstract class EaseChatRowPresenter {
    /**
     * Set only by createChatRow and null until then, so setup binds nothing to a view before a row
     * exists.
     */
    protected var chatRow: EaseChatRow? = null
    protected var context: Context? = null
    protected var adapter: BaseAdapter? = null
    protected var message: EMMessage? = null
    protected var position = 0
    protected var itemClickListener: EaseChatMessageList.MessageListItemClickListener? = null

    /**
     * Stores the context and adapter before calling the subclass hook, so onCreateChatRow and
     * later handlers such as onBubbleClick can read them. It also keeps the built row in chatRow
     * for setup.
     */
    fun createChatRow(cxt: Context?, message: EMMessage?, position: Int, adapter: BaseAdapter?): EaseChatRow {
        context = cxt
        this.adapter = adapter
        return onCreateChatRow(cxt, message, position, adapter).also { chatRow = it }
    }

    fun setup(msg: EMMessage?, position: Int, itemClickListener: EaseChatMessageList.MessageListItemClickListener?, itemStyle: EaseMessageListItemStyle?) {
        // A null message returns at once, leaving the earlier message, position and listener as
        // they were.
        msg ?: return
        message = msg
        this.position = position
        this.itemClickListener = itemClickListener
        // Hands this presenter to the row together with the style.
        chatRow?.setUpView(msg, position, itemClickListener, itemStyle, this)
        // Only an outgoing message that is still sending reaches the listener; for example, a
        // received message, or a sent one whose status is SUCCESS, does not.
        if (msg.direct() == EMMessage.Direct.SEND && msg.status() == EMMessage.Status.INPROGRESS) {
            itemClickListener?.onMessageInProgress(msg)
        }
    }

    protected abstract fun onCreateChatRow(cxt: Context?, message: EMMessage?, position: Int, adapter: BaseAdapter?): EaseChatRow

    /** 列表监听没有处理的气泡点击 */
    open fun onBubbleClick(message: EMMessage?) {}
}
