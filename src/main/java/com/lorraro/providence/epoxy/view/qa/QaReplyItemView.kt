/*
 * bind rebuilds the whole row from bean every time, because Epoxy hands the same Holder views to
 * different answers as the list scrolls. Every branch therefore sets visibility both ways, and the
 * follow-up container is emptied before it is refilled. Clicks are only forwarded through block
 * with a code and a payload, so the controller that builds these models decides what each action
 * does.
 */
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
import com.lorraro.providence.epoxy.controller.PLAY_VOICE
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
 * One answer to a Q&A post with its follow-ups. block gets (MASTER, answerer's UID) for the
 * avatar, (REPLY_FLOOR, answer) for "回复", (REPLY_FLOOR2, follow-up) for a follow-up,
 * (PLAY_VOICE, answer) for a voice answer and (ACCEPT_ANSWER, answer) for "采纳", offered to the
 * asker (canAccept) while none is chosen. The voice playing (playUrl) is marked.
 */
@EpoxyModelClass(layout = R.layout.item_qa_reply)
abstract class QaReplyItemView : EpoxyModelWithHolder<QaReplyItemView.Holder>() {
    @EpoxyAttribute
    lateinit var bean: TieDetailBean.ReplyListBean

    @EpoxyAttribute
    var canAccept = false

    /**
     * Compared against ImagesURL in bind. The empty default matches no voice URL, because the
     * audio pattern needs a dot and an extension.
     */
    @EpoxyAttribute
    var playUrl: String = ""

    /**
     * DoNotHash keeps the lambda out of equals and hashCode except for whether it is set, so a new
     * lambda on each build does not force a rebind.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var block: ((Int, Any?) -> Unit)? = null

    override fun bind(holder: Holder) {
        super.bind(holder)
        // A reset model leaves bean uninitialised. Returning here avoids the exception that
        // reading a lateinit property would throw.
        if (!::bean.isInitialized) return
        val b = bean
        holder.avatar.loadAvatar(b.PhotoURL?.fullImageUrl())
        // A missing UID is sent as an empty string, so the MASTER payload is never null.
        holder.avatar.singleClickListener { block?.invoke(MASTER, b.UID ?: "") }
        holder.name.text = b.NickName
        holder.time.text = b.createTime
        holder.content.text = b.content
        val voice = b.ImagesURL
        // matches requires the whole string to fit the pattern. "v/1.MP3" passes because case is
        // ignored, while "v/1.mp3?t=2" fails because the extension must end the string.
        if (voice != null && Regex(".*\\.(amr|mp3|m4a|aac|wav)$", RegexOption.IGNORE_CASE).matches(voice)) {
            holder.voice.visible()
            // The marker is set only when ImagesURL equals playUrl exactly.
            holder.voice.isSelected = voice == playUrl
            holder.voice.singleClickListener { block?.invoke(PLAY_VOICE, b) }
        } else holder.voice.gone()
        // Only the exact string "1" shows the chosen mark. null or any other value hides it.
        if (b.isSelected == "1") holder.selected.visible() else holder.selected.gone()
        if (canAccept) holder.accept.visible() else holder.accept.gone()
        holder.accept.singleClickListener { block?.invoke(ACCEPT_ANSWER, b) }
        holder.reply.singleClickListener { block?.invoke(REPLY_FLOOR, b) }
        // Without this, the text views added for a previously bound answer would stay, and the new
        // ones would be appended after them.
        holder.floors.removeAllViews()
        if (b.data.isNullOrEmpty()) holder.floors.gone() else holder.floors.visible()
        b.data?.forEach { data ->
            val tv = MyTextView(holder.floors.context)
            tv.textSize = 13f
            tv.setPadding(0, getDp(3), 0, getDp(3))
            // Each follow-up reads as the nickname, a full-width colon, then the content. Its
            // click sends that follow-up rather than the answer.
            tv.text = "${data.nickName}：${data.content}"
            tv.singleClickListener { block?.invoke(REPLY_FLOOR2, data) }
            holder.floors.addView(tv)
        }
    }

    /**
     * Epoxy calls bindView once per created view, before any bind, to cache the nine children
     * looked up by id.
     */
    class Holder : EpoxyHolder() {
        lateinit var avatar: MyImageView
        lateinit var name: MyTextView
        lateinit var time: MyTextView
        lateinit var content: MyTextView
        lateinit var selected: View
        lateinit var accept: View
        lateinit var reply: View
        lateinit var floors: LinearLayout
        lateinit var voice: View
        override fun bindView(itemView: View) {
            avatar = itemView.findViewById(R.id.avatar)
            name = itemView.findViewById(R.id.name)
            time = itemView.findViewById(R.id.time)
            content = itemView.findViewById(R.id.content)
            selected = itemView.findViewById(R.id.selected)
            accept = itemView.findViewById(R.id.accept)
            reply = itemView.findViewById(R.id.reply)
            floors = itemView.findViewById(R.id.floors)
            voice = itemView.findViewById(R.id.voice)
        }
    }
}
