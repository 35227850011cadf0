package com.lorraro.providence.easeui.custom

import android.content.Context
import android.widget.BaseAdapter
import com.hyphenate.chat.EMMessage
import com.lorraro.providence.easeui.widget.chatrow.EaseChatRow
import com.lorraro.providence.easeui.widget.presenter.EaseChatRowPresenter
import com.lorraro.providence.entity.MessageClickBean
import org.greenrobot.eventbus.EventBus

class EaseChatAdminRMasterPresenter : EaseChatRowPresenter() {
    override fun onCreateChatRow(cxt: Context?, message: EMMessage?, position: Int, adapter: BaseAdapter?): EaseChatRow =
        EaseChatAdminRMasterRow(cxt, message, position, adapter)

    /** 点推荐老师卡片：类型 "12"，打开老师主页 */
    override fun onBubbleClick(message: EMMessage?) {
        EventBus.getDefault().post(MessageClickBean().apply {
            type = "12"
            this.message = message
        })
    }
}
