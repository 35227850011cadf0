package com.lorraro.providence.epoxy.view.qa

import android.view.View
import android.widget.LinearLayout
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.lorraro.providence.R
import com.lorraro.providence.entity.TieDetailBean
import com.lorraro.providence.epoxy.controller.ACCEPT_ANSWER
import com.lorraro.providence.epoxy.controller.MASTER
import com.lorraro.providence.epoxy.controller.REPLY_FLOOR
import com.lorraro.providence.epoxy.controller.REPLY_FLOOR2
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.getDp
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.loadAvatar
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.visible
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

/**
 * One answer to a Q&A post with its follow-ups. block gets (MASTER, answer) for the avatar,
 * (REPLY_FLOOR, answer) for "回复", (REPLY_FLOOR2, follow-up) for a follow-up and
 * (ACCEPT_ANSWER, answer) for "采纳", offered to the asker (canAccept) while none is chosen.
 */
@EpoxyModelClass(layout = R.layout.item_qa_reply)
abstract class QaReplyItemView : EpoxyModelWithHolder<QaReplyItemView.Holder>() {
    @EpoxyAttribute
    lateinit var bean: TieDetailBean.ReplyListBean

    @EpoxyAttribute
    var canAccept = false

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var block: ((Int, Any?) -> Unit)? = null

    override fun bind(holder: Holder) {
        super.bind(holder)
        if (!::bean.isInitialized) return
        val b = bean
        holder.avatar.loadAvatar(b.PhotoURL?.fullImageUrl())
        holder.avatar.singleClickListener { block?.invoke(MASTER, b) }
        holder.name.text = b.NickName
        holder.time.text = b.CreateTime
        holder.content.text = b.Content
        if (b.IsSelected == "1") holder.selected.visible() else holder.selected.gone()
        if (canAccept) holder.accept.visible() else holder.accept.gone()
        holder.accept.singleClickListener { block?.invoke(ACCEPT_ANSWER, b) }
        holder.reply.singleClickListener { block?.invoke(REPLY_FLOOR, b) }
        holder.floors.removeAllViews()
        if (b.Data.isNullOrEmpty()) holder.floors.gone() else holder.floors.visible()
        b.Data?.forEach { data ->
            val tv = MyTextView(holder.floors.context)
            tv.textSize = 13f
            tv.setPadding(0, getDp(3), 0, getDp(3))
            tv.text = "${data.NickName}：${data.Content}"
            tv.singleClickListener { block?.invoke(REPLY_FLOOR2, data) }
            holder.floors.addView(tv)
        }
    }

    class Holder : EpoxyHolder() {
        lateinit var avatar: MyImageView
        lateinit var name: MyTextView
        lateinit var time: MyTextView
        lateinit var content: MyTextView
        lateinit var selected: View
        lateinit var accept: View
        lateinit var reply: View
        lateinit var floors: LinearLayout
        override fun bindView(itemView: View) {
            avatar = itemView.findViewById(R.id.avatar)
            name = itemView.findViewById(R.id.name)
            time = itemView.findViewById(R.id.time)
            content = itemView.findViewById(R.id.content)
            selected = itemView.findViewById(R.id.selected)
            accept = itemView.findViewById(R.id.accept)
            reply = itemView.findViewById(R.id.reply)
            floors = itemView.findViewById(R.id.floors)
        }
    }
}
