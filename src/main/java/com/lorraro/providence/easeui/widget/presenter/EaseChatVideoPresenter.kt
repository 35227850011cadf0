/*
 * Supplies the row view for video messages. The base presenter calls this hook from createChatRow,
 * and it returns an EaseChatRowFile built from the message, position and adapter it is given.
 */
package com.lorraro.providence.easeui.widget.presenter

import android.content.Context
import android.widget.BaseAdapter
import com.hyphenate.chat.EMMessage
import com.lorraro.providence.easeui.widget.chatrow.EaseChatRow
import com.lorraro.providence.easeui.widget.chatrow.EaseChatRowFile

class EaseChatVideoPresenter : EaseChatRowPresenter() {
    override fun onCreateChatRow(cxt: Context?, message: EMMessage?, position: Int, adapter: BaseAdapter?): EaseChatRow =
        EaseChatRowFile(cxt, message, position, adapter)
}
