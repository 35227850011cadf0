/*
 * Epoxy model for one reply-phrase row in a manage list. bind shows the reply text and forwards
 * taps on either the text or the edit view to block, with type 2 and the bound bean.
 */
package com.lorraro.providence.epoxy.view.message

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.lorraro.providence.R
import com.lorraro.providence.entity.CheckChatBean
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.view.MyTextView

@EpoxyModelClass(layout = R.layout.item_chat_reply_manage)
abstract class ChatManageReplyItemView : EpoxyModelWithHolder<ChatManageReplyItemView.Holder>() {

    @EpoxyAttribute
    lateinit var bean: CheckChatBean.ReplyBean

    @EpoxyAttribute
    var yExpansion: Boolean? = null

    @EpoxyAttribute
    var block: ((type: Int, bean: CheckChatBean.ReplyBean) -> Unit)? = null

    override fun bind(holder: Holder) {
        super.bind(holder)
        // Without a bean, the listeners and text from a previous bind stay on the recycled holder.
        if (this::bean.isInitialized) {
            // Listeners are set again on every bind so they capture the current bean rather than
            // one from an earlier bind.
            holder.reply_content.singleClickListener {
                block?.invoke(2,bean)
            }
            holder.reply_content.text = bean.content.toString()

            // The edit view sends the same type 2 as a tap on the text.
            holder.edit_reply.singleClickListener {
                block?.invoke(2, bean)
            }
        }
    }

    inner class Holder : EpoxyHolder() {
        lateinit var reply_content: MyTextView
        lateinit var edit_reply: View

        lateinit var viewItem: View

        override fun bindView(itemView: View) {
            reply_content = itemView.findViewById(R.id.id_source_textview)
            edit_reply = itemView.findViewById(R.id.edit_reply)

            viewItem = itemView
        }
    }
}
