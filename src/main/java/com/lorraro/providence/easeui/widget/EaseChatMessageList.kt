/*
 * Shows a conversation's messages in a ListView placed inside a SwipeRefreshLayout, with rows
 * built by EaseMessageAdapter. Call init once the chat target is known: it creates the adapter,
 * gives it the shared item style and the custom row provider, and starts the first load. Each time
 * the adapter reports a finished load, seekToSelected scrolls to the message chosen with
 * setSelection, so setSelection has to be called before init. The refresh methods only forward to
 * the adapter and do nothing until init has run.
 */
package com.lorraro.providence.easeui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ListView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.hyphenate.chat.EMMessage
import com.lorraro.providence.easeui.adapter.EaseMessageAdapter
import com.lorraro.providence.easeui.model.styles.EaseMessageListItemStyle
import com.lorraro.providence.easeui.widget.chatrow.EaseCustomChatRowProvider

/**
 * 会话的消息列表：下拉加载更多的 ListView，由 EaseMessageAdapter 按消息类型显示各行。
 */
class EaseChatMessageList @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val swipeRefreshLayout = SwipeRefreshLayout(context)
    val listView = ListView(context)
    /**
     * Null until init runs. Only init assigns it.
     */
    var messageAdapter: EaseMessageAdapter? = null
        private set
    /**
     * The same instance is handed to the adapter in init. setShowUserNick changes this object
     * instead of the adapter.
     */
    private val itemStyle = EaseMessageListItemStyle()
    /** 加载后要定位到的消息 id */
    private var selectMsgId: String? = null

    init {
        listView.divider = null
        // With TRANSCRIPT_MODE_NORMAL, the list scrolls to new items only if the last item was
        // already visible.
        listView.transcriptMode = ListView.TRANSCRIPT_MODE_NORMAL
        // The list fills the refresh layout, and the refresh layout fills this view.
        swipeRefreshLayout.addView(listView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(swipeRefreshLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun init(toChatUsername: String?, chatType: Int, customChatRowProvider: EaseCustomChatRowProvider?) {
        // A null username is passed to the adapter as an empty string.
        val adapter = EaseMessageAdapter(context, toChatUsername ?: "", chatType, listView)
        adapter.setItemStyle(itemStyle)
        adapter.setCustomChatRowProvider(customChatRowProvider)
        // Every completed load gets a chance to resolve a pending selection.
        adapter.msgLoadCompleteListener = { messages -> seekToSelected(messages) }
        messageAdapter = adapter
        listView.adapter = adapter
        // With no pending message the list jumps to the last one. Otherwise it does a plain
        // refresh and leaves positioning to seekToSelected.
        if (selectMsgId.isNullOrEmpty()) refreshSelectLast() else refresh()
    }

    private fun seekToSelected(messages: Array<EMMessage>) {
        val id = selectMsgId
        if (id.isNullOrEmpty()) return
        // Searches only the messages passed in by this load. If the id is not there, the selection
        // stays pending for a later load.
        val index = messages.indexOfFirst { it.msgId == id }
        if (index < 0) return
        // The pending id is cleared once it is found, so later loads do not jump back to it.
        selectMsgId = null
        // ListView positions count header views, so the header count is added. For example,
        // messages [a, b, c] with id b and no headers give setSelection(1).
        listView.setSelection(index + listView.headerViewsCount)
    }

    /** 首次加载后定位到这条消息；为空时定位到最后一条 */
    fun setSelection(msgId: String?) {
        // Read only by init and by seekToSelected after a load. A call made after init takes
        // effect at the next completed load.
        selectMsgId = msgId
    }

    fun setShowUserNick(showUserNick: Boolean) {
        itemStyle.isShowUserNick = showUserNick
    }

    fun setItemClickListener(listener: MessageListItemClickListener?) {
        // Before init messageAdapter is null, so the listener is dropped.
        messageAdapter?.setItemClickListener(listener)
    }

    /**
     * These refresh variants all forward to the adapter and are no-ops before init.
     */
    fun refresh() {
        messageAdapter?.refresh()
    }

    fun refreshSelectLast() {
        messageAdapter?.refreshSelectLast()
    }

    fun refreshSelectLastAnim() {
        messageAdapter?.refreshSelectLastAnim()
    }

    fun refreshSeekTo(position: Int) {
        messageAdapter?.refreshSeekTo(position)
    }

    /** 消息行上的点击 */
    interface MessageListItemClickListener {
        /** 点气泡；返回 true 表示已处理，不再交给行的 presenter */
        fun onBubbleClick(message: EMMessage): Boolean
        fun onBubbleLongClick(view: View, message: EMMessage)
        /**
         * EaseChatRow calls this instead of onBubbleLongClick when the body is text. finalMsg is
         * the body's text, or empty when that text is null.
         */
        fun onTextBubbleLongClick(view: View, message: EMMessage, finalMsg: String)
        fun onResendClick(message: EMMessage): Boolean
        fun onUserAvatarClick(username: String)
        fun onUserAvatarLongClick(username: String)
        fun onMenuClick(menuId: Int, message: EMMessage?)
        /** 发送中的消息，用于接收发送进度 */
        fun onMessageInProgress(message: EMMessage)
    }
}
