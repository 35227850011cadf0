/*
 * Shows one news entry in the item_news row. Holder looks up the four views once when the row view
 * is attached. bind then fills them from bean and routes a tap on the whole row to myBlock.
 */
package com.lorraro.providence.epoxy.view.eclass

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.lorraro.providence.R
import com.lorraro.providence.entity.NewsItemBean
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.loadRound
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

/** A free article: picture, title, summary and readers; a tap hands it to myBlock. */
@EpoxyModelClass(layout = R.layout.item_news)
abstract class NewsItemView : EpoxyModelWithHolder<NewsItemView.Holder>() {
    /**
     * Must be set before binding; bind returns early while it is unset, which includes after
     * NewsItemView_.reset() has nulled it.
     */
    @EpoxyAttribute
    lateinit var bean: NewsItemBean

    /**
     * DoNotHash makes the model count this callback only as set or unset in equals and hashCode,
     * so a fresh lambda on each build is not a change.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var myBlock: ((NewsItemBean) -> Unit)? = null

    override fun bind(holder: Holder) {
        super.bind(holder)
        if (!::bean.isInitialized) return
        // The local copy is what the click lambda keeps, so a tap passes the bean bound at that
        // moment.
        val b = bean
        // A null ImageURL skips fullImageUrl and hands null to loadRound.
        holder.img.loadRound(b.ImageURL?.fullImageUrl())
        holder.title.text = b.Title
        holder.summary.text = b.Summary
        // A missing ReadCount shows as 0: 125 gives "125人阅读", null gives "0人阅读".
        holder.read_count.text = "${b.ReadCount ?: 0}人阅读"
        // If myBlock is null, the tap does nothing.
        holder.itemView.singleClickListener { myBlock?.invoke(b) }
    }

    class Holder : EpoxyHolder() {
        lateinit var itemView: View
        lateinit var img: MyImageView
        lateinit var title: MyTextView
        lateinit var summary: MyTextView
        lateinit var read_count: MyTextView
        override fun bindView(itemView: View) {
            this.itemView = itemView
            img = itemView.findViewById(R.id.img)
            title = itemView.findViewById(R.id.title)
            summary = itemView.findViewById(R.id.summary)
            read_count = itemView.findViewById(R.id.read_count)
        }
    }
}
