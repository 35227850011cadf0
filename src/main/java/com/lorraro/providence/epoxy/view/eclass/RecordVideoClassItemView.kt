/*
 * Defines the recorded-class list item as an Epoxy model with its own view holder. Epoxy calls
 * Holder.bindView once for each view to look up the child views, and bind then fills them from
 * bean each time the model is bound.
 */
package com.lorraro.providence.epoxy.view.eclass

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.lorraro.providence.R
import com.lorraro.providence.entity.VideoClassRecordDetailBean
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.loadRound
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

/** A recorded class: cover, title and teacher; a tap hands it to myBlock. */
@EpoxyModelClass(layout = R.layout.item_record_video_class)
abstract class RecordVideoClassItemView : EpoxyModelWithHolder<RecordVideoClassItemView.Holder>() {
    /**
     * A plain attribute, so a different bean makes Epoxy see the item as changed.
     */
    @EpoxyAttribute
    var bean: VideoClassRecordDetailBean.DataBean.ListBean? = null

    /**
     * DoNotHash keeps the callback out of change detection, so passing a fresh lambda on each
     * build does not mark the item as changed.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var myBlock: ((VideoClassRecordDetailBean.DataBean.ListBean?) -> Unit)? = null

    override fun bind(holder: Holder) {
        super.bind(holder)
        // If bean or its cover is null, the chain passes null to loadRound and null text to both
        // labels instead of skipping them.
        holder.cover.loadRound(bean?.courseCover?.fullImageUrl())
        holder.title.text = bean?.courseSTitle
        holder.teacher.text = bean?.courseTNick
        // The lambda reads myBlock and bean from this model at tap time; if myBlock is null, a tap
        // does nothing.
        holder.itemView.singleClickListener { myBlock?.invoke(bean) }
    }

    class Holder : EpoxyHolder() {
        lateinit var itemView: View
        lateinit var cover: MyImageView
        lateinit var title: MyTextView
        lateinit var teacher: MyTextView
        /**
         * Runs before bind, and the lateinit fields throw if they are read before it has run.
         */
        override fun bindView(itemView: View) {
            this.itemView = itemView
            cover = itemView.findViewById(R.id.cover)
            title = itemView.findViewById(R.id.title)
            teacher = itemView.findViewById(R.id.teacher)
        }
    }
}
