/*
 * Builds the chat input bar in code. An optional quote line sits on top, above a row with the
 * voice toggle, the hold-to-talk label, the text field, the emoji button, the more button and the
 * send button. A text watcher keeps exactly one of send and more visible, depending on whether the
 * field is empty. toggleVoiceMode swaps the field for the hold-to-talk label, and
 * showReferenceModel and clearReference hold the quoted message. The views are public so the owner
 * can attach their clicks; the only click set here is the quote line's.
 */
package com.lorraro.providence.easeui.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMTextMessageBody
import com.lorraro.providence.R

/**
 * 输入栏：语音/键盘切换、按住说话、输入框、表情、更多、发送。
 * 引用一条消息(showReferenceModel)后，下一次发送的文字带上这条引用。
 * 各按钮的作用由 EaseChatInputMenu 设置。
 */
class EaseChatPrimaryMenu @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val buttonSetModeVoice = ImageView(context)
    val buttonPressToSpeak = TextView(context)
    val editText = EditText(context)
    val faceNormal = ImageView(context)
    val faceLayout = FrameLayout(context)
    val buttonMore = ImageView(context)
    val buttonSend = Button(context)
    private val referenceView = TextView(context)
    /** 被引用的消息，发送后清除 */
    var referenceMessage: EMMessage? = null
        /**
         * Only showReferenceModel and clearReference change it.
         */
        private set

    init {
        // The vertical orientation puts the quote line above the input row.
        orientation = VERTICAL
        referenceView.visibility = View.GONE
        referenceView.setPadding(24, 8, 24, 8)
        referenceView.setTextColor(0xFF999999.toInt())
        // Tapping the quote line cancels the quote.
        referenceView.setOnClickListener { clearReference() }
        addView(referenceView)
        val bar = LinearLayout(context)
        bar.gravity = Gravity.CENTER_VERTICAL
        bar.setPadding(12, 8, 12, 8)
        buttonSetModeVoice.setImageResource(android.R.drawable.ic_btn_speak_now)
        // Raw LayoutParams sizes are pixels, so these icons are 72 by 72 pixels whatever the
        // screen density.
        bar.addView(buttonSetModeVoice, LayoutParams(72, 72))
        buttonPressToSpeak.text = "按住 说话"
        buttonPressToSpeak.gravity = Gravity.CENTER
        buttonPressToSpeak.visibility = View.GONE
        // The hold-to-talk label and the field both have width 0 and weight 1. Only one of them is
        // visible at a time, and a GONE view takes no space, so the visible one gets the remaining
        // width.
        bar.addView(buttonPressToSpeak, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        editText.maxLines = 4
        bar.addView(editText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        faceNormal.setImageResource(R.drawable.ee_1)
        faceLayout.addView(faceNormal, FrameLayout.LayoutParams(72, 72))
        bar.addView(faceLayout)
        buttonMore.setImageResource(android.R.drawable.ic_input_add)
        bar.addView(buttonMore, LayoutParams(72, 72).apply { leftMargin = 12; rightMargin = 12 })
        buttonSend.text = "发送"
        // Send starts hidden because the field starts empty. The watcher flips it from then on.
        buttonSend.visibility = View.GONE
        bar.addView(buttonSend)
        addView(bar)
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Runs only when the text changes. Typing "a" shows send and hides more; deleting
                // it brings more back.
                val empty = s.isNullOrEmpty()
                buttonSend.visibility = if (empty) View.GONE else View.VISIBLE
                buttonMore.visibility = if (empty) View.VISIBLE else View.GONE
            }
        })
    }

    /** 切换按住说话/键盘输入 */
    fun toggleVoiceMode() {
        // The mode is read from the label's current visibility, not a stored flag. From keyboard
        // mode, the first call shows hold-to-talk.
        val voice = buttonPressToSpeak.visibility != View.VISIBLE
        buttonPressToSpeak.visibility = if (voice) View.VISIBLE else View.GONE
        editText.visibility = if (voice) View.GONE else View.VISIBLE
        // The icon shows the mode that the next tap switches to.
        buttonSetModeVoice.setImageResource(if (voice) android.R.drawable.ic_menu_edit else android.R.drawable.ic_btn_speak_now)
    }

    /** 引用一条消息：输入栏上方显示它的内容，点它取消引用 */
    fun showReferenceModel(message: EMMessage) {
        referenceMessage = message
        // Non-text bodies show the message type name in brackets, for example "[IMAGE]".
        val content = (message.body as? EMTextMessageBody)?.message ?: "[${message.type}]"
        referenceView.text = "引用：$content  ✕"
        referenceView.visibility = View.VISIBLE
        // Moves focus to the field so the reply can be typed straight away.
        editText.requestFocus()
    }

    fun clearReference() {
        referenceMessage = null
        referenceView.visibility = View.GONE
    }

    interface OnMoreClickListener {
        fun onMore()
    }
}
