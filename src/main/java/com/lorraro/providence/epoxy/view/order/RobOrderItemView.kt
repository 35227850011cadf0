/*
 * Row model that binds a RobOrderBean into a holder of cached views. Each bind copies the bean's
 * photo, names and time into the holder and wires the rob view to myBlock. RobOrderItemView_ adds
 * the chaining setters and the equality that decides when a row is rebound.
 */
package com.lorraro.providence.epoxy.view.order

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.lorraro.providence.R
import com.lorraro.providence.entity.RobOrderBean
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.loadRound
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

/** A user's order open to masters: user, service and time; "抢单" hands it to myBlock. */
@EpoxyModelClass(layout = R.layout.item_rob_order)
abstract class RobOrderItemView : EpoxyModelWithHolder<RobOrderItemView.Holder>() {
    @EpoxyAttribute
    var bean: RobOrderBean? = null

    /**
     * Left out of the hash so that a new lambda instance on each build does not count as a change.
     * equals checks only whether it is null.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var myBlock: ((RobOrderBean?) -> Unit)? = null

    override fun bind(holder: Holder) {
        super.bind(holder)
        // With a null bean, every field gets null through the safe calls. The photo path goes
        // through fullImageUrl before loadRound.
        holder.avatar.loadRound(bean?.photoURL?.fullImageUrl())
        holder.name.text = bean?.nickName
        holder.dp_name.text = bean?.dpName
        holder.time.text = bean?.createTime
        // The click lambda reads myBlock and bean when the click happens, not when the row is
        // bound.
        holder.rob.singleClickListener { myBlock?.invoke(bean) }
    }

    class Holder : EpoxyHolder() {
        lateinit var avatar: MyImageView
        lateinit var name: MyTextView
        lateinit var dp_name: MyTextView
        lateinit var time: MyTextView
        lateinit var rob: View
        /**
         * Runs on the inflated view, and the lookups are cached so bind does not have to search
         * the view tree again.
         */
        override fun bindView(itemView: View) {
            avatar = itemView.findViewById(R.id.avatar)
            name = itemView.findViewById(R.id.name)
            dp_name = itemView.findViewById(R.id.dp_name)
            time = itemView.findViewById(R.id.time)
            rob = itemView.findViewById(R.id.rob)
        }
    }
}
