/*
 * Base view for one message row in the chat list; calling setUpView again reuses the row for
 * another message. The constructor inflates the subclass layout and picks up the shared bubble and
 * progress views. The subclass's own views are looked up on the first setUpView, then onSetUpView
 * draws the message and onViewUpdate syncs the progress bar. Each setUpView rebinds the avatar,
 * click and long-click listeners, which read the row's current message, so a recycled row reports
 * the message it now shows.
 */
package com.lorraro.providence.easeui.widget.chatrow

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.BaseAdapter
import android.widget.LinearLayout
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMTextMessageBody
import com.lorraro.providence.R
import com.lorraro.providence.easeui.model.styles.EaseMessageListItemStyle
import com.lorraro.providence.easeui.widget.EaseChatMessageList
import com.lorraro.providence.easeui.widget.presenter.EaseChatRowPresenter

/**
 * 消息列表的一行。子类加载布局(onInflateView)、找控件(onFindViewById)、显示消息(onSetUpView)；
 * 行被复用时 setUpView 换成新的消息。气泡(id bubble，没有时为整行)的点击交给列表的监听，
 * 监听不处理时交给 presenter；头像(id iv_userhead)的点击交给监听的 onUserAvatarClick(发送者)。
 */
abstract class EaseChatRow(context: Context?, message: EMMessage?, protected var position: Int, protected var adapter: BaseAdapter?) : LinearLayout(context) {
    protected val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * A null message throws at construction, so message is never null afterwards.
     */
    var message: EMMessage = message!!
        protected set
    protected var itemClickListener: EaseChatMessageList.MessageListItemClickListener? = null
    protected var itemStyle: EaseMessageListItemStyle? = null
    protected var bubbleLayout: View? = null
    protected var progressBar: View? = null
    /**
     * Makes sure onFindViewById runs only once per row.
     */
    private var viewsFound = false

    init {
        orientation = VERTICAL
        // This runs inside the superclass constructor, before subclass properties are initialised.
        // inflater is declared above this block, so it is already set.
        onInflateView()
        // Falls back to the whole row when the layout has no bubble, so clicks still work.
        bubbleLayout = findViewById(R.id.bubble) ?: this
        // Null when the layout has none, and onViewUpdate then does nothing.
        progressBar = findViewById(R.id.progress_bar)
    }

    fun setUpView(message: EMMessage, position: Int, itemClickListener: EaseChatMessageList.MessageListItemClickListener?,
                  itemStyle: EaseMessageListItemStyle?, presenter: EaseChatRowPresenter) {
        this.message = message
        this.position = position
        this.itemClickListener = itemClickListener
        this.itemStyle = itemStyle
        // 子类的字段在父类构造之后才初始化，所以控件在第一次显示时再找
        if (!viewsFound) {
            onFindViewById()
            viewsFound = true
        }
        onSetUpView()
        onViewUpdate(message)
        // The avatar is optional. A click reports the sender of the current message.
        findViewById<View>(R.id.iv_userhead)?.setOnClickListener { this.itemClickListener?.onUserAvatarClick(this.message.from) }
        bubbleLayout?.setOnClickListener {
            // The listener gets the click first. The presenter handles it when the listener is
            // null or returns false.
            if (this.itemClickListener?.onBubbleClick(this.message) != true) presenter.onBubbleClick(this.message)
        }
        bubbleLayout?.setOnLongClickListener { v ->
            val body = this.message.body
            // Text bodies go to onTextBubbleLongClick with their text, or an empty string when it
            // is null. Other bodies go to onBubbleLongClick.
            if (body is EMTextMessageBody) this.itemClickListener?.onTextBubbleLongClick(v, this.message, body.message ?: "")
            else this.itemClickListener?.onBubbleLongClick(v, this.message)
            // Returning true consumes the long press, so no ordinary click follows it.
            true
        }
    }

    protected abstract fun onInflateView()
    protected abstract fun onFindViewById()
    protected abstract fun onSetUpView()

    /** 消息状态（发送/下载进度）变化时刷新 */
    protected open fun onViewUpdate(msg: EMMessage?) {
        // Shown only while the status is INPROGRESS. A null message hides it.
        progressBar?.visibility = if (msg?.status() == EMMessage.Status.INPROGRESS) View.VISIBLE else View.GONE
    }
}
