/*
 * Builds the chat input area in code and routes its events. Send, hold-to-talk and big emoji go to
 * ChatInputMenuListener, panel opening goes to OnChatInputMenuListener, and reply removal goes to
 * FastReplyClickListener. init must be called before the buttons or the emoji panel do anything.
 * The emoji and more panels share one container, so only one shows at a time, and typed text is
 * kept per conversation as a draft in SharedPreferences through SPUtils.
 */
package com.lorraro.providence.easeui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SPUtils
import com.hyphenate.chat.EMMessage
import com.lorraro.providence.easeui.domain.EaseEmojicon
import com.lorraro.providence.easeui.domain.EaseEmojiconGroupEntity
import com.lorraro.providence.easeui.model.EaseDefaultEmojiconDatas
import com.lorraro.providence.easeui.utils.EaseSmileUtils
import com.lorraro.providence.easeui.widget.emojicon.EaseEmojiconMenu
import com.lorraro.providence.easeui.widget.emojicon.EaseEmojiconMenuBase
import com.lorraro.providence.entity.CheckChatBean
import com.lorraro.providence.view.MyLinearLayout

/**
 * 聊天页底部的输入区，自上而下：浮动快捷项(floatLayout)、常用语列表、输入栏(EaseChatPrimaryMenu)、
 * 表情/“更多”面板。发送、按住说话、大表情交给 ChatInputMenuListener；未发送的文字按会话保存为草稿。
 */
class EaseChatInputMenu @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val floatLayout = MyLinearLayout(context)
    private val replyLayout = LinearLayout(context)
    private val primaryMenu = EaseChatPrimaryMenu(context)
    /**
     * Holds both panels; its visibility decides whether any panel is open.
     */
    private val extendMenuContainer = FrameLayout(context)
    val extendMenu = EaseChatExtendMenu(context)
    private val emojiconMenu = EaseEmojiconMenu(context)
    val editText: EditText get() = primaryMenu.editText
    private var listener: ChatInputMenuListener? = null
    private var onChatInputMenuListener: OnChatInputMenuListener? = null
    private var fastReplyClickListener: FastReplyClickListener? = null
    private var onMoreClickListener: EaseChatPrimaryMenu.OnMoreClickListener? = null
    private var toUserName: String? = null

    init {
        orientation = VERTICAL
        floatLayout.setPadding(24, 12, 24, 12)
        // floatLayout sits inside a scroll view, so a wide row of quick items scrolls sideways.
        addView(HorizontalScrollView(context).apply { isHorizontalScrollBarEnabled = false; addView(floatLayout) })
        replyLayout.orientation = VERTICAL
        replyLayout.visibility = View.GONE
        addView(replyLayout)
        addView(primaryMenu)
        extendMenuContainer.visibility = View.GONE
        extendMenuContainer.addView(extendMenu)
        extendMenuContainer.addView(emojiconMenu)
        // The panel starts 600 pixels tall until setKeyBHeight changes it.
        addView(extendMenuContainer, LayoutParams(LayoutParams.MATCH_PARENT, 600))
    }

    /** 装上表情（为 null 时用默认表情）并设置输入栏各按钮，返回输入栏 */
    fun init(emojiconGroupList: List<EaseEmojiconGroupEntity>?): EaseChatPrimaryMenu {
        // With no groups given, one group of the default emojis, with icon 0, is used.
        emojiconMenu.init(emojiconGroupList ?: listOf(EaseEmojiconGroupEntity(0, EaseDefaultEmojiconDatas.getData().toList())))
        emojiconMenu.setEmojiconMenuListener(object : EaseEmojiconMenuBase.EaseEmojiconMenuListener {
            override fun onExpressionClicked(emojicon: EaseEmojicon) {
                // Big emojis are sent through the listener; normal ones are inserted at the cursor
                // as text.
                if (emojicon.type == EaseEmojicon.Type.BIG_EXPRESSION) listener?.onBigExpressionClicked(emojicon)
                else emojicon.emojiText?.let { insertText(EaseSmileUtils.getSmiledText(context, it)) }
            }

            override fun onDeleteImageClicked() {
                // A simulated delete key press removes the character or emoji before the cursor.
                editText.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
            }
        })
        primaryMenu.buttonSetModeVoice.setOnClickListener {
            // The panels and keyboard are closed first, so the voice mode shows without them.
            hideExtendMenuContainer()
            KeyboardUtils.hideSoftInput(editText)
            primaryMenu.toggleVoiceMode()
        }
        primaryMenu.buttonPressToSpeak.setOnTouchListener { v, event -> listener?.onPressToSpeakBtnTouch(v, event) ?: false }
        primaryMenu.faceLayout.setOnClickListener { toggleMenu(emojiconMenu) }
        primaryMenu.buttonMore.setOnClickListener {
            // The more callback runs before the toggle, whether the panel then opens or closes.
            onMoreClickListener?.onMore()
            toggleMenu(extendMenu)
        }
        primaryMenu.buttonSend.setOnClickListener {
            // The text is read and the box cleared before the listener runs; empty text is passed
            // on as well.
            val content = editText.text.toString()
            editText.setText("")
            listener?.onSendMessage(content, primaryMenu.referenceMessage)
            // Cleared after the listener, so the listener still receives the quoted message.
            primaryMenu.clearReference()
        }
        primaryMenu.editText.setOnClickListener { hideExtendMenuContainer() }
        primaryMenu.editText.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: android.text.Editable?) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // count is the number of new characters, so deletions alone do not signal typing.
                if (count > 0) listener?.onTyping()
            }
        })
        return primaryMenu
    }

    /** 显示表情或“更多”面板，已显示的同一面板再点则收起 */
    private fun toggleMenu(menu: View) {
        // E.g. pressing the emoji button again while the emoji panel is open closes it; pressing
        // it while the more panel is open switches to the emoji panel.
        if (extendMenuContainer.visibility == View.VISIBLE && menu.visibility == View.VISIBLE) {
            hideExtendMenuContainer()
            return
        }
        KeyboardUtils.hideSoftInput(editText)
        extendMenu.visibility = if (menu === extendMenu) View.VISIBLE else View.GONE
        emojiconMenu.visibility = if (menu === emojiconMenu) View.VISIBLE else View.GONE
        extendMenuContainer.visibility = View.VISIBLE
        // Called on every open or switch, and never on close.
        onChatInputMenuListener?.onMenuShow()
    }

    fun hideExtendMenuContainer() {
        extendMenuContainer.visibility = View.GONE
    }

    /** 面板高度与键盘一样高 */
    fun setKeyBHeight(height: Int) {
        // Reuses the existing params, set when the container was added, and assigns them back so
        // that the layout is redone.
        extendMenuContainer.layoutParams = extendMenuContainer.layoutParams.apply { this.height = height }
    }

    fun hideReplyLayout() {
        replyLayout.visibility = View.GONE
    }

    /** 常用语：点一条填入输入框，长按删除 */
    fun setData(replies: List<CheckChatBean.ReplyBean>?) {
        // Old rows are dropped, so each call rebuilds the list from replies.
        replyLayout.removeAllViews()
        replies?.forEach { bean ->
            replyLayout.addView(TextView(context).apply {
                text = bean.content
                setPadding(24, 16, 24, 16)
                setOnClickListener {
                    // A reply with null content inserts nothing visible.
                    insertText(bean.content ?: "")
                    hideReplyLayout()
                }
                setOnLongClickListener {
                    // The listener is told first and then the row leaves the screen; returning
                    // true stops a normal click from firing.
                    fastReplyClickListener?.remove(bean)
                    replyLayout.removeView(this)
                    true
                }
            })
        }
        // 最后一行：管理常用语(添加、编辑、排序、删除)
        replyLayout.addView(TextView(context).apply {
            text = "管理常用语"
            setPadding(24, 16, 24, 16)
            setOnClickListener {
                hideReplyLayout()
                // Passes the full list given to setData, or an empty list, to the manage screen as
                // KEY.
                context.startActivity(android.content.Intent(context, com.lorraro.providence.ui.activity.ManageReplyActivity::class.java)
                    .putExtra("KEY", ArrayList(replies ?: emptyList())))
            }
        })
    }

    /** 显示常用语列表（有常用语时） */
    fun showReplyLayout() {
        // After any setData call, the manage row alone makes this count at least one.
        if (replyLayout.childCount > 0) replyLayout.visibility = View.VISIBLE
    }

    /** 在光标处插入文字 */
    fun insertText(text: CharSequence) {
        // selectionStart is -1 when the box has no selection, so -1 becomes 0 and the text goes at
        // the start.
        val start = editText.selectionStart.coerceAtLeast(0)
        editText.editableText.insert(start, text)
        editText.requestFocus()
    }

    /** 面板打开时先收起面板并返回 false；否则返回 true，由页面处理返回 */
    fun onBackPressed(): Boolean {
        // E.g. with a panel open, the first back press only closes it and the second returns true.
        if (extendMenuContainer.visibility == View.VISIBLE) {
            hideExtendMenuContainer()
            return false
        }
        return true
    }

    fun registerExtendMenuItem(name: String, drawableRes: Int, itemId: Int, listener: EaseChatExtendMenu.EaseChatExtendMenuItemClickListener?) {
        extendMenu.registerMenuItem(name, drawableRes, itemId, listener)
    }

    fun setChatInputMenuListener(listener: ChatInputMenuListener?) {
        this.listener = listener
    }

    fun setOnChatInputMenuListener(listener: OnChatInputMenuListener?) {
        onChatInputMenuListener = listener
    }

    fun setFastReplyClickListener(listener: FastReplyClickListener?) {
        fastReplyClickListener = listener
    }

    fun setOnMoreClickListener(listener: EaseChatPrimaryMenu.OnMoreClickListener?) {
        onMoreClickListener = listener
    }

    /** 会话对象；取出它未发送的草稿 */
    fun setToUserName(name: String?) {
        toUserName = name
        // Loaded only into an empty box, so text already typed is not replaced.
        val draft = SPUtils.getInstance().getString(draftKey(), "")
        if (draft.isNotEmpty() && editText.text.isEmpty()) editText.setText(draft)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Saved on detach even when empty, which clears the draft, since an empty draft is ignored
        // on load.
        if (toUserName != null) SPUtils.getInstance().put(draftKey(), editText.text.toString())
    }

    /**
     * A null name gives the key ease_draft_null on load, although nothing is ever saved under it.
     */
    private fun draftKey() = "ease_draft_$toUserName"

    interface ChatInputMenuListener {
        /** 输入框有输入 */
        fun onTyping()
        fun onSendMessage(content: String, referenceMsg: EMMessage?)
        fun onBigExpressionClicked(emojicon: EaseEmojicon)
        fun onPressToSpeakBtnTouch(v: View, event: MotionEvent): Boolean
    }

    interface OnChatInputMenuListener {
        /** 表情或“更多”面板打开 */
        fun onMenuShow()
    }

    interface FastReplyClickListener {
        fun remove(replyBean: CheckChatBean.ReplyBean?)
    }
}
