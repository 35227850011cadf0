/*
 * Creates the chat row for action messages. When a bubble is tapped, it posts two EventBus events,
 * one after the other, carrying the message and its "url" attribute; any subscriber does the real
 * handling.
 */
package com.lorraro.providence.easeui.custom

import android.content.Context
import android.widget.BaseAdapter
import com.hyphenate.chat.EMMessage
import com.lorraro.providence.easeui.widget.chatrow.EaseChatRow
import com.lorraro.providence.easeui.widget.presenter.EaseChatRowPresenter
import com.lorraro.providence.entity.MessageClickActionBean
import com.lorraro.providence.entity.MessageClickBean
import org.greenrobot.eventbus.EventBus

class EaseChatActionPresenter : EaseChatRowPresenter() {

    override fun onCreateChatRow(cxt: Context?, message: EMMessage?, position: Int, adapter: BaseAdapter?): EaseChatRow {
        return EaseChatActionRow(cxt, message, position, adapter)
    }

    override fun onBubbleClick(message: EMMessage?) {
        super.onBubbleClick(message)

        // A missing attribute falls back to the empty-string default, so value is null only when
        // message itself is null.
        var value = message?.getStringAttribute("url", "")


        EventBus.getDefault().post(MessageClickBean().apply {
            type = "0"
            this.message = message
            this.value = value
        })

        // The second event adds the message's "id" attribute as activityId, so a subscriber can
        // use it alongside the same url and message.
        var activityId = message?.getStringAttribute("id", "")

        EventBus.getDefault().post(MessageClickActionBean().apply {
            this.activityId = activityId!!
            this.message = message
            this.value = value
        })
    }
}
