/*
 * Presenter for big-expression messages that builds plain text rows for them.
 */
package com.lorraro.providence.easeui.widget.presenter

import android.content.Context
import android.widget.BaseAdapter
import com.hyphenate.chat.EMMessage
import com.lorraro.providence.easeui.widget.chatrow.EaseChatRow
import com.lorraro.providence.easeui.widget.chatrow.EaseChatRowText

class EaseChatBigExpressionPresenter : EaseChatRowPresenter() {
    /**
     * Every message gets an EaseChatRowText, so it is shown as text.
     */
    override fun onCreateChatRow(cxt: Context?, message: EMMessage?, position: Int, adapter: BaseAdapter?): EaseChatRow =
        EaseChatRowText(cxt, message, position, adapter)
}
