/*
 * Epoxy model that renders a question post from a TieDetailBean into layout
 * item_qa_problem_detail_head. Holder caches seven views. bind writes the text fields, wires the
 * avatar tap, and rebuilds the picture container from imagesURL on every bind.
 */
package com.lorraro.providence.epoxy.view.qa

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.google.android.flexbox.FlexboxLayout
import com.lorraro.providence.R
import com.lorraro.providence.entity.TieDetailBean
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.getDp
import com.lorraro.providence.ext.loadAvatar
import com.lorraro.providence.ext.loadNormal
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

/** The question of a Q&A post: asker, time, reward, text, pictures and counts. */
@EpoxyModelClass(layout = R.layout.item_qa_problem_detail_head)
abstract class QaProblemDetailHeadView : EpoxyModelWithHolder<QaProblemDetailHeadView.Holder>() {
    /**
     * Unset until the builder supplies it. While it is unset, bind draws nothing, and reset in
     * QaProblemDetailHeadView_ returns it to that state.
     */
    @EpoxyAttribute
    lateinit var bean: TieDetailBean

    /** Gets the post when the asker's avatar is tapped. */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var avatarClick: ((TieDetailBean) -> Unit)? = null

    override fun bind(holder: Holder) {
        super.bind(holder)
        // With no bean, the recycled views keep what they showed before.
        if (!::bean.isInitialized) return
        val b = bean
        holder.avatar.loadAvatar(b.PhotoURL?.fullImageUrl())
        // avatarClick is read at tap time and receives the bean captured by this bind.
        holder.avatar.singleClickListener { avatarClick?.invoke(b) }
        holder.name.text = b.NickName
        holder.time.text = b.createTime
        // Null numbers show as 0. A null credit gives "悬赏0", and readCount 12 with a null replyNum
        // gives "12阅读 · 0回答".
        holder.credit.text = "悬赏${b.credit ?: 0}"
        holder.content.text = b.content
        holder.count.text = "${b.readCount ?: 0}阅读 · ${b.replyNum ?: 0}回答"
        // The container is reused across binds, so the old pictures must be removed first. Without
        // this, a post bound after one that had three pictures would show those three plus its
        // own.
        holder.images.removeAllViews()
        // Every picture cell is a square of side getDp(100), with a right margin of getDp(5).
        val size = getDp(100)
        // A null or empty imagesURL leaves the container empty. Each url gets a new MyImageView,
        // which is added to the container before its image load starts.
        b.imagesURL?.forEach { url ->
            val img = MyImageView(holder.images.context)
            holder.images.addView(img, FlexboxLayout.LayoutParams(size, size).apply { rightMargin = getDp(5) })
            img.loadNormal(url.fullImageUrl())
        }
    }

    class Holder : EpoxyHolder() {
        lateinit var avatar: MyImageView
        lateinit var name: MyTextView
        lateinit var time: MyTextView
        lateinit var credit: MyTextView
        lateinit var content: MyTextView
        lateinit var count: MyTextView
        lateinit var images: FlexboxLayout
        override fun bindView(itemView: View) {
            avatar = itemView.findViewById(R.id.avatar)
            name = itemView.findViewById(R.id.name)
            time = itemView.findViewById(R.id.time)
            credit = itemView.findViewById(R.id.credit)
            content = itemView.findViewById(R.id.content)
            count = itemView.findViewById(R.id.count)
            images = itemView.findViewById(R.id.images)
        }
    }
}
