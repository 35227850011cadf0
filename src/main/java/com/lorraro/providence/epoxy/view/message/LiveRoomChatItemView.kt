/*
 * Renders one live-room message from an EMMessage into the item_live_room_chat layout. When notice
 * is set, the row shows that fixed line instead.
 */
package com.lorraro.providence.epoxy.view.message

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMTextMessageBody
import com.lorraro.providence.HxMessageType
import com.lorraro.providence.R
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.visible
import com.lorraro.providence.util.findHxUserFirstData
import com.lorraro.providence.view.MyTextView

/**
 * One message of a live room: "name：text", a "主播" mark for the room master, and for a join
 * notice "name 进入了直播间". A row with notice set shows only that system text.
 */
@EpoxyModelClass(layout = R.layout.item_live_room_chat)
abstract class LiveRoomChatItemView : EpoxyModelWithHolder<LiveRoomChatItemView.Holder>() {
    @EpoxyAttribute
    lateinit var message: EMMessage

    @EpoxyAttribute
    var notice: String? = null

    override fun bind(holder: Holder) {
        super.bind(holder)
        // notice takes priority over message: when it is set, the master mark is hidden and only
        // the notice text is shown.
        notice?.let {
            holder.master.gone()
            holder.content.text = it
            return
        }
        // Guards against a model with no notice and no message. The row then keeps whatever a
        // recycled holder showed.
        if (!::message.isInitialized) return
        val m = message
        // A body that is not text gives an empty string rather than failing.
        val text = (m.body as? EMTextMessageBody)?.message ?: ""
        // The attribute defaults to "0" when absent, so only an explicit "1" shows the master
        // mark.
        val master = m.getStringAttribute(HxMessageType.LIVE_ROOM_IS_MASTER, "0") == "1"
        if (master) holder.master.visible() else holder.master.gone()
        if (m.getStringAttribute("messageType", "") == HxMessageType.LIVE_ROOM_NORMAL_SYS_MESSAGE) {
            holder.content.text = "$text 进入了直播间"
        } else {
            // The sender is shown by the name from findHxUserFirstData, or by the raw from id when
            // that lookup gives nothing. For example, from "u7" with text "hi" and no lookup
            // result shows "u7：hi".
            val name = findHxUserFirstData(m.from)?.name ?: m.from
            holder.content.text = "$name：$text"
        }
    }

    class Holder : EpoxyHolder() {
        lateinit var master: View
        lateinit var content: MyTextView
        override fun bindView(itemView: View) {
            master = itemView.findViewById(R.id.master)
            content = itemView.findViewById(R.id.content)
        }
    }
}
