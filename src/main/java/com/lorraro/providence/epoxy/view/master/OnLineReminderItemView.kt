/*
 * Epoxy model with a holder for a row inflated from R.layout.item_online_reminder. The holder
 * finds the avatar, name and delete views once per item view. bind then fills them from bean and
 * sends delete clicks to myBlock with that bean. If bean was never set, bind returns early and the
 * row keeps whatever its holder last showed.
 */
package com.lorraro.providence.epoxy.view.master

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.lorraro.providence.R
import com.lorraro.providence.entity.OnLineReminderBean
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.loadRound
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

/** A master whose coming online is to be told; the delete button hands the reminder to myBlock. */
@EpoxyModelClass(layout = R.layout.item_online_reminder)
abstract class OnLineReminderItemView : EpoxyModelWithHolder<OnLineReminderItemView.Holder>() {
    @EpoxyAttribute
    lateinit var bean: OnLineReminderBean

    /**
     * DoNotHash keeps the function out of hashing, so equality only sees whether myBlock is set,
     * not which function it is.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var myBlock: ((OnLineReminderBean) -> Unit)? = null

    override fun bind(holder: Holder) {
        super.bind(holder)
        // Reading an unset lateinit would throw, so an unset or reset bean skips all filling.
        if (!::bean.isInitialized) return
        // The click closure captures this local, so a click hands over the bean bound here even if
        // the property is later replaced.
        val b = bean
        holder.avatar.loadRound(b.photoURL?.fullImageUrl())
        holder.name.text = b.byName
        holder.delete.singleClickListener { myBlock?.invoke(b) }
    }

    /**
     * bindView runs once per inflated item view and keeps the three children; the lateinit fields
     * throw if they are read before that.
     */
    class Holder : EpoxyHolder() {
        lateinit var avatar: MyImageView
        lateinit var name: MyTextView
        lateinit var delete: View
        override fun bindView(itemView: View) {
            avatar = itemView.findViewById(R.id.avatar)
            name = itemView.findViewById(R.id.name)
            delete = itemView.findViewById(R.id.delete)
        }
    }
}
