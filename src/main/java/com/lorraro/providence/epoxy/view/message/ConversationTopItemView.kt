package com.lorraro.providence.epoxy.view.message

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.blankj.utilcode.util.TimeUtils
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMTextMessageBody
import com.lorraro.providence.MyConstants
import com.lorraro.providence.R
import com.lorraro.providence.ext.IS_ADMIN
import com.lorraro.providence.ext.IS_MASTER
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.loadRound
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.visible
import com.lorraro.providence.util.findHxUserFirstData
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

/**
 * Above the chat list: system messages (an admin's internal messages), special offers (the to-do
 * list for admins and masters), the order list, and the customer service chat with its last text
 * and unread count. Each sends its code to myBlock (3, 4, 7, 5).
 */
@EpoxyModelClass(layout = R.layout.item_conversation_top)
abstract class ConversationTopItemView : EpoxyModelWithHolder<ConversationTopItemView.Holder>() {
    @EpoxyAttribute
    var bean: EMConversation? = null

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var myBlock: ((Int, EMConversation?) -> Unit)? = null

    override fun bind(holder: Holder) {
        super.bind(holder)
        holder.sysNotification.text = if (IS_ADMIN()) "内部消息" else "系统消息"
        holder.specialOffer.text = if (IS_ADMIN() || IS_MASTER) "待办事项" else "优惠活动"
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
        holder.sysNotification.singleClickListener { myBlock?.invoke(3, null) }
        holder.specialOffer.singleClickListener { myBlock?.invoke(4, null) }
        holder.orderList.singleClickListener { myBlock?.invoke(7, null) }
        holder.customerService.singleClickListener { myBlock?.invoke(5, null) }
    }

    class Holder : EpoxyHolder() {
        lateinit var sysNotification: MyTextView
        lateinit var specialOffer: MyTextView
        lateinit var orderList: MyTextView
        lateinit var customerService: View
        lateinit var avatar: MyImageView
        lateinit var name: MyTextView
        lateinit var message: MyTextView
        lateinit var time: MyTextView
        lateinit var unread: MyTextView
        override fun bindView(itemView: View) {
            sysNotification = itemView.findViewById(R.id.sysNotification)
            specialOffer = itemView.findViewById(R.id.specialOffer)
            orderList = itemView.findViewById(R.id.orderList)
            customerService = itemView.findViewById(R.id.customerService)
            avatar = itemView.findViewById(R.id.avatar)
            name = itemView.findViewById(R.id.name)
            message = itemView.findViewById(R.id.message)
            time = itemView.findViewById(R.id.time)
            unread = itemView.findViewById(R.id.unread_msg_number)
        }
    }
}
