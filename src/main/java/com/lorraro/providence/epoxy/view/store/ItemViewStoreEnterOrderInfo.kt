/*
 * Fills the two price lines of the confirm-order page from goodsEnterBean. Epoxy creates a Holder,
 * calls its bindView to look up the two text views, and then calls bind to write the amounts into
 * them.
 */
package com.lorraro.providence.epoxy.view.store

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.lorraro.providence.R
import com.lorraro.providence.entity.GoodsEnterOrderBean
import com.lorraro.providence.view.MyTextView

/** The order sums on the confirm-order page: goods amount and amount payable. */
@EpoxyModelClass(layout = R.layout.item_view_enter_order_info)
abstract class ItemViewStoreEnterOrderInfo : EpoxyModelWithHolder<ItemViewStoreEnterOrderInfo.Holder>() {
    @EpoxyAttribute
    var goodsEnterBean: GoodsEnterOrderBean? = null

    override fun bind(holder: Holder) {
        super.bind(holder)
        // Each amount is the bean's string after the yuan sign. A null bean or a null amount shows
        // "￥0", not a two-decimal figure, because addZero is not applied here.
        holder.goods_amount.text = "￥${goodsEnterBean?.goods_amount ?: "0"}"
        holder.payable_amount.text = "￥${goodsEnterBean?.payable_amount ?: "0"}"
    }

    /**
     * Epoxy calls bindView once when it creates the view, so the lateinit fields are set before
     * any bind reads them.
     */
    class Holder : EpoxyHolder() {
        lateinit var goods_amount: MyTextView
        lateinit var payable_amount: MyTextView
        override fun bindView(itemView: View) {
            goods_amount = itemView.findViewById(R.id.goods_amount)
            payable_amount = itemView.findViewById(R.id.payable_amount)
        }
    }
}
