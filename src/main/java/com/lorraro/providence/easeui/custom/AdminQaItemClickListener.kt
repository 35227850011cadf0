package com.lorraro.providence.easeui.custom

import android.view.View
import com.lorraro.providence.entity.MessageClickBean
import org.greenrobot.eventbus.EventBus

/** 常见问题卡片里的一项：点击时发出该问题的 id 与文字 */
class AdminQaItemClickListener(private val id: String, private val text: String, private val row: EaseChatAdminQARow) : (View) -> Unit {
    override fun invoke(view: View) {
        EventBus.getDefault().post(MessageClickBean().apply {
            type = "MESSAGE_ADMIN_QA_CLICK"
            key = id
            value = text
            message = row.message
        })
    }
}
