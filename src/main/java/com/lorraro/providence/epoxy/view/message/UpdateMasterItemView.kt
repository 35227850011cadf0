/*
 * Shows one UpdateMasterBean as a row of the item_update_master layout. Holder looks up the row's
 * views once, and bind fills them each time the row is reused. bind also wires two click
 * callbacks, which are read at tap time and receive the bean captured during bind.
 */
package com.lorraro.providence.epoxy.view.message

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.lorraro.providence.R
import com.lorraro.providence.entity.UpdateMasterBean
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.loadRound
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.visible
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

/**
 * A master one can change to: the change button calls myBlock, the rest of the row myBlocks.
 */
@EpoxyModelClass(layout = R.layout.item_update_master)
abstract class UpdateMasterItemView : EpoxyModelWithHolder<UpdateMasterItemView.Holder>() {
    /**
     * Must be set before binding. While it is unset, including after reset nulls it, bind returns
     * at once and leaves the recycled views as they were.
     */
    @EpoxyAttribute
    lateinit var updateMasterBean: UpdateMasterBean

    @EpoxyAttribute
    var showLine = true

    /**
     * DoNotHash makes equals and hashCode see only whether this is null, so a fresh lambda on
     * every model build does not by itself mark the row changed.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var myBlock: ((UpdateMasterBean) -> Unit)? = null

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var myBlocks: ((UpdateMasterBean) -> Unit)? = null

    override fun bind(holder: Holder) {
        super.bind(holder)
        if (!::updateMasterBean.isInitialized) return
        val bean = updateMasterBean
        holder.avatar.loadRound(bean.photoURL?.fullImageUrl())
        holder.name.text = bean.byName
        holder.resume.text = bean.resume
        if (showLine) holder.line.visible() else holder.line.gone()
        // myBlock is looked up when the tap happens, so a null callback simply ignores the tap.
        holder.change.singleClickListener { myBlock?.invoke(bean) }
        holder.itemView.singleClickListener { myBlocks?.invoke(bean) }
    }

    /**
     * bindView runs once per inflated view, so bind reuses these references instead of searching
     * the layout each time.
     */
    class Holder : EpoxyHolder() {
        /**
         * Kept because EpoxyHolder does not store the root view, and bind puts the row-wide click
         * handler on it.
         */
        lateinit var itemView: View
        lateinit var avatar: MyImageView
        lateinit var name: MyTextView
        lateinit var resume: MyTextView
        lateinit var change: View
        lateinit var line: View
        override fun bindView(itemView: View) {
            this.itemView = itemView
            avatar = itemView.findViewById(R.id.avatar)
            name = itemView.findViewById(R.id.name)
            resume = itemView.findViewById(R.id.resume)
            change = itemView.findViewById(R.id.change)
            line = itemView.findViewById(R.id.line)
        }
    }
}
