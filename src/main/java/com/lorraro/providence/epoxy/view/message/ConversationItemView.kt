package com.lorraro.providence.epoxy.view.message

import android.view.View
import android.widget.CheckBox
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.blankj.utilcode.util.TimeUtils
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMTextMessageBody
import com.lorraro.providence.R
import com.lorraro.providence.entity.OnLineStatusBean
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.loadRound
import com.lorraro.providence.ext.visible
import com.lorraro.providence.mvvm.vm.MessageViewModel
import com.lorraro.providence.util.findHxUserFirstData
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

/**
 * One chat: avatar and name (when not cached, asked from messageViewModel if the list gives one,
 * else through myBlock(USER_INFO)), the last message, its time, unread count and online dot. A tap
 * sends myBlock(CLICK) (or ticks the chat in batch deletion mode); a long press sends
 * myBlock(LONG_CLICK).
 */
@EpoxyModelClass(layout = R.layout.item_conversation)
abstract class ConversationItemView : EpoxyModelWithHolder<ConversationItemView.Holder>() {
    @EpoxyAttribute
    lateinit var bean: EMConversation

    @EpoxyAttribute
    var extBean: OnLineStatusBean? = null

    @EpoxyAttribute
    var batchDeletionMode = false

    @EpoxyAttribute
    var checked = false

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var messageViewModel: MessageViewModel? = null

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var myBlock: ((Int, EMConversation?) -> Unit)? = null

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var checkedBoxListener: ((Boolean, EMConversation) -> Unit)? = null

    override fun bind(holder: Holder) {
        super.bind(holder)
        if (!::bean.isInitialized) return
        val conversation = bean
        val id = conversation.conversationId()
        val user = findHxUserFirstData(id)
        if (user == null) {
            val vm = messageViewModel
            if (vm != null) vm.getUserInfos(mapOf("uids" to id)) else myBlock?.invoke(USER_INFO, conversation)
        }
        holder.avatar.loadRound(user?.avatar?.fullImageUrl())
        holder.name.text = if (user?.remarkName.isNullOrEmpty()) user?.name ?: id else user?.remarkName
        val last: EMMessage? = conversation.lastMessage
        holder.message.text = last?.let { digest(it) } ?: ""
        holder.time.text = last?.let { TimeUtils.millis2String(it.msgTime, "MM-dd HH:mm") } ?: ""
        val unread = conversation.unreadMsgCount
        if (unread > 0) {
            holder.unread.visible()
            holder.unread.text = if (unread > 99) "99+" else unread.toString()
        } else holder.unread.gone()
        if (extBean?.onLineStatus == true) holder.online.visible() else holder.online.gone()
        if (batchDeletionMode) holder.checkBox.visible() else holder.checkBox.gone()
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.isChecked = checked
        holder.checkBox.setOnCheckedChangeListener { _, isChecked -> checkedBoxListener?.invoke(isChecked, conversation) }
        holder.itemView.setOnClickListener {
            if (batchDeletionMode) holder.checkBox.toggle()
            else myBlock?.invoke(CLICK, conversation)
        }
        holder.itemView.setOnLongClickListener {
            myBlock?.invoke(LONG_CLICK, conversation)
            true
        }
    }

    private fun digest(message: EMMessage): String = when (message.type) {
        EMMessage.Type.TXT -> (message.body as EMTextMessageBody).message
        EMMessage.Type.IMAGE -> "[图片]"
        EMMessage.Type.VOICE -> "[语音]"
        EMMessage.Type.VIDEO -> "[视频]"
        EMMessage.Type.FILE -> "[文件]"
        EMMessage.Type.LOCATION -> "[位置]"
        else -> ""
    }

    companion object {
        const val CLICK = 0
        const val USER_INFO = 1
        const val LONG_CLICK = 6
    }

    class Holder : EpoxyHolder() {
        lateinit var itemView: View
        lateinit var avatar: MyImageView
        lateinit var name: MyTextView
        lateinit var message: MyTextView
        lateinit var time: MyTextView
        lateinit var unread: MyTextView
        lateinit var online: View
        lateinit var checkBox: CheckBox
        override fun bindView(itemView: View) {
            this.itemView = itemView
            avatar = itemView.findViewById(R.id.avatar)
            name = itemView.findViewById(R.id.name)
            message = itemView.findViewById(R.id.message)
            time = itemView.findViewById(R.id.time)
            unread = itemView.findViewById(R.id.unread_msg_number)
            online = itemView.findViewById(R.id.online)
            checkBox = itemView.findViewById(R.id.checkbox)
        }
    }
}
