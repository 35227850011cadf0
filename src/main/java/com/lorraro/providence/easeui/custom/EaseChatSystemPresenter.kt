package com.lorraro.providence.easeui.custom

import android.content.Context
import android.view.Gravity
import android.widget.BaseAdapter
import com.hyphenate.chat.EMMessage
import com.lorraro.providence.easeui.widget.chatrow.EaseChatRow
import com.lorraro.providence.easeui.widget.chatrow.EaseChatRowText
import com.lorraro.providence.easeui.widget.presenter.EaseChatRowPresenter

/** 系统提示（messageType 7）：居中的灰色小字 */
class EaseChatSystemPresenter : EaseChatRowPresenter() {
    override fun onCreateChatRow(cxt: Context?, message: EMMessage?, position: Int, adapter: BaseAdapter?): EaseChatRow =
        object : EaseChatRowText(cxt, message, position, adapter) {
            override fun onSetUpView() {
                super.onSetUpView()
                gravity = Gravity.CENTER
                contentView?.background = null
                contentView?.textSize = 12f
                contentView?.setTextColor(0xFF999999.toInt())
            }
        }
}
