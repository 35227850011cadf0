package com.lorraro.providence.easeui.custom

import android.content.Context
import android.widget.BaseAdapter
import com.hyphenate.chat.EMMessage
import com.lorraro.providence.easeui.widget.chatrow.EaseChatRow
import com.lorraro.providence.easeui.widget.presenter.EaseChatRowPresenter
import com.lorraro.providence.entity.MessageClickBean
import org.greenrobot.eventbus.EventBus

class EaseChatGoodsPresenter : EaseChatRowPresenter() {
    override fun onCreateChatRow(cxt: Context?, message: EMMessage?, position: Int, adapter: BaseAdapter?): EaseChatRow =
        EaseChatGoodsRow(cxt, message, position, adapter)

    /** 点商品卡片：类型 "0"，值为商品链接 */
    override fun onBubbleClick(message: EMMessage?) {
        EventBus.getDefault().post(MessageClickBean().apply {
            type = "0"
            this.message = message
            value = message?.getStringAttribute("url", "")
        })
    }
}
