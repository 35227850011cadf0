/*
 * Makes the review row tappable. Holder keeps the row's root view, and each bind hands a tap on it
 * to the model's block.
 */
package com.lorraro.providence.epoxy.view.store

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.lorraro.providence.R
import com.lorraro.providence.ext.singleClickListener

/** The "goods reviews" row of a goods page; a tap calls block (open all reviews). */
@EpoxyModelClass(layout = R.layout.item_view_goods_evaluate)
abstract class ItemViewGoodsEvaluate : EpoxyModelWithHolder<ItemViewGoodsEvaluate.Holder>() {
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var block: (() -> Unit)? = null

    override fun bind(holder: Holder) {
        super.bind(holder)
        // Set on every bind so a reused view runs this model's block. block is read at tap time,
        // and a null one does nothing.
        holder.itemView.singleClickListener { block?.invoke() }
    }

    class Holder : EpoxyHolder() {
        lateinit var itemView: View
        override fun bindView(itemView: View) {
            this.itemView = itemView
        }
    }
}
