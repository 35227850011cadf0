/*
 * Turns coupon messages into EaseChatCouponRow views. A bubble tap first runs the base handling
 * and then posts a MessageClickBean with type "3" on the default EventBus.
 */
package com.lorraro.providence.easeui.custom

import android.content.Context
import android.widget.BaseAdapter
import com.hyphenate.chat.EMMessage
import com.lorraro.providence.easeui.widget.chatrow.EaseChatRow
import com.lorraro.providence.easeui.widget.presenter.EaseChatRowPresenter
import com.lorraro.providence.entity.MessageClickBean
import org.greenrobot.eventbus.EventBus

class EaseChatCouponPresenter : EaseChatRowPresenter() {
    override fun onCreateChatRow(cxt: Context?, message: EMMessage?, position: Int, adapter: BaseAdapter?): EaseChatRow {
        return EaseChatCouponRow(cxt, message, position, adapter)
    }

    override fun onBubbleClick(message: EMMessage?) {
        super.onBubbleClick(message)
        // No message is attached to the bean, so subscribers learn only that a coupon bubble was
        // tapped.
        val messageClickBean = MessageClickBean()
        messageClickBean.type = "3"
        EventBus.getDefault().post(messageClickBean)
    }
}
