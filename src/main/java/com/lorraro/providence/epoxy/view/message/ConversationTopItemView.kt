package com.lorraro.providence.epoxy.view.message

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.TimeUtils
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMTextMessageBody
import com.lorraro.providence.MyConstants
import com.lorraro.providence.R
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.loadRound
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.startChatActivity
import com.lorraro.providence.ext.visible
import com.lorraro.providence.util.findHxUserFirstData
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

/** The customer service chat pinned above the chat list, with its last text and unread count. */
@EpoxyModelClass(layout = R.layout.item_conversation_top)
abstract class ConversationTopItemView : EpoxyModelWithHolder<ConversationTopItemView.Holder>() {
    @EpoxyAttribute
    var bean: EMConversation? = null

    override fun bind(holder: Holder) {
        super.bind(holder)
        val user = findHxUserFirstData(MyConstants.ADMIN)
        holder.avatar.loadRound(user?.avatar?.fullImageUrl())
        if (!user?.name.isNullOrEmpty()) holder.name.text = user?.name
        val last = bean?.lastMessage
        holder.message.text = (last?.body as? EMTextMessageBody)?.message ?: ""
        holder.time.text = last?.let { TimeUtils.millis2String(it.msgTime, "MM-dd HH:mm") } ?: ""
        val unread = bean?.unreadMsgCount ?: 0
        if (unread > 0) {
            holder.unread.visible()
            holder.unread.text = if (unread > 99) "99+" else unread.toString()
        } else holder.unread.gone()
        holder.itemView.singleClickListener { startChatActivity(ActivityUtils.getTopActivity(), MyConstants.ADMIN) }
    }

    class Holder : EpoxyHolder() {
        lateinit var itemView: View
        lateinit var avatar: MyImageView
        lateinit var name: MyTextView
        lateinit var message: MyTextView
        lateinit var time: MyTextView
        lateinit var unread: MyTextView
        override fun bindView(itemView: View) {
            this.itemView = itemView
            avatar = itemView.findViewById(R.id.avatar)
            name = itemView.findViewById(R.id.name)
            message = itemView.findViewById(R.id.message)
            time = itemView.findViewById(R.id.time)
            unread = itemView.findViewById(R.id.unread_msg_number)
        }
    }
}
