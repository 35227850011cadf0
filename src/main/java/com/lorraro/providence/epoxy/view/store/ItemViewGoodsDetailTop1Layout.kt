/*
 * Shows the chosen-spec text in a row and passes a tap on the whole row to the model's block.
 * Holder finds the text view once per created view, and bind refills it on every bind.
 */
package com.lorraro.providence.epoxy.view.store

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.lorraro.providence.R
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.view.MyTextView

/** The "chosen spec" row of a goods page; a tap calls block (open the spec panel). */
@EpoxyModelClass(layout = R.layout.item_view_goods_detail_top1)
abstract class ItemViewGoodsDetailTop1Layout : EpoxyModelWithHolder<ItemViewGoodsDetailTop1Layout.Holder>() {
    @EpoxyAttribute
    var speStr: String = "请选择商品属性"

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var block: (() -> Unit)? = null

    override fun bind(holder: Holder) {
        super.bind(holder)
        holder.spe.text = speStr
        // The listener is set again on every bind, so a reused view calls this model's block.
        // block is read when the tap happens, and a null block makes the tap do nothing.
        holder.itemView.singleClickListener { block?.invoke() }
    }

    class Holder : EpoxyHolder() {
        lateinit var itemView: View
        lateinit var spe: MyTextView
        override fun bindView(itemView: View) {
            this.itemView = itemView
            spe = itemView.findViewById(R.id.spe)
        }
    }
}
