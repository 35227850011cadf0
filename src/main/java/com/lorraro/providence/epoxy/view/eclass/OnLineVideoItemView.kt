/*
 * Fills one lesson row from its DirectoryBean and the course-level flags the controller passes in.
 * bind sets the title and length, chooses between the free label and the lock from paySuccess and
 * isFree, and colors the title when the row matches videoUrl.
 */
package com.lorraro.providence.epoxy.view.eclass

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.lorraro.providence.R
import com.lorraro.providence.entity.OnLineVideoBean
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.visible
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

/**
 * One lesson of a course: title and length, "试学" for a free lesson, a lock while the course is
 * not paid. With selectVideoStyle the lesson playing (videoUrl) is highlighted.
 */
@EpoxyModelClass(layout = R.layout.item_on_line_video_epoxy)
abstract class OnLineVideoItemView : EpoxyModelWithHolder<OnLineVideoItemView.Holder>() {
    @EpoxyAttribute
    var bean: OnLineVideoBean.DirectoryBean? = null

    @EpoxyAttribute
    var paySuccess = false

    @EpoxyAttribute
    var selectVideoStyle = false

    @EpoxyAttribute
    var videoUrl: String = ""

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var block: ((OnLineVideoBean.DirectoryBean) -> Unit)? = null

    override fun bind(holder: Holder) {
        super.bind(holder)
        // With no bean, bind returns before setting any view or click handler.
        val b = bean ?: return
        holder.title.text = b.title ?: ""
        holder.time.text = b.aVTime ?: ""
        // There are three outcomes: a paid course shows neither label nor lock, an unpaid lesson
        // with isFree "1" shows only the label, and any other unpaid lesson shows only the lock.
        // isFree is compared as text, so only exactly "1" counts as free.
        if (!paySuccess && b.isFree == "1") holder.free.visible() else holder.free.gone()
        if (paySuccess || b.isFree == "1") holder.lock.gone() else holder.lock.visible()
        // The highlight needs both conditions, so with selectVideoStyle false the row keeps the
        // default color even when avUrl equals videoUrl.
        val playing = selectVideoStyle && b.avUrl == videoUrl
        holder.title.setTextColor(if (playing) 0xFFF85F48.toInt() else 0xFF333333.toInt())
        // The handler is set again on every bind, so it captures this bean and not the one a
        // recycled view showed last.
        holder.itemView.singleClickListener { block?.invoke(b) }
    }

    class Holder : EpoxyHolder() {
        lateinit var itemView: View
        lateinit var title: MyTextView
        lateinit var time: MyTextView
        lateinit var free: MyTextView
        lateinit var lock: MyImageView
        override fun bindView(itemView: View) {
            this.itemView = itemView
            title = itemView.findViewById(R.id.title)
            time = itemView.findViewById(R.id.time)
            free = itemView.findViewById(R.id.free)
            lock = itemView.findViewById(R.id.lock)
        }
    }
}
