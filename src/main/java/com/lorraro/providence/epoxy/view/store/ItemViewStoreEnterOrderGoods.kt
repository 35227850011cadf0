/*
 * Shows one product line in the order-entry list. bind loads the rounded thumbnail and fills in
 * the name, attribute text, quantity and price from bean. lastIndex hides the divider so the final
 * item has no line below it. It is applied before the null check on bean, so the divider is
 * updated even when bean is null.
 */
package com.lorraro.providence.epoxy.view.store

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.lorraro.providence.R
import com.lorraro.providence.entity.GoodsEnterOrderBean
import com.lorraro.providence.ext.dp4
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.loadRound
import com.lorraro.providence.ext.visible
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

@EpoxyModelClass(layout = R.layout.item_view_enter_order_goods)
abstract class ItemViewStoreEnterOrderGoods : EpoxyModelWithHolder<ItemViewStoreEnterOrderGoods.Holder>() {

    @EpoxyAttribute
    var bean: GoodsEnterOrderBean.GoodsEnterOrderGoodsBean? = null

    @EpoxyAttribute
    var lastIndex: Boolean = false

    override fun bind(holder: Holder) {
        super.bind(holder)

        // Both branches set the divider explicitly because Epoxy reuses holders. Without this, a
        // view last bound as the final item would keep its hidden line.
        if (lastIndex) {
            holder.line?.gone()
        } else {
            holder.line?.visible()
        }
        // With a null bean, the image and texts keep whatever a reused view showed before.
        bean?.let { bean ->

            holder.goods_img.loadRound(
                bean.goods_thumb?.fullImageUrl(),
                dp4
            )

            // If goods_name or attrStr is null, toString yields the text null rather than an empty
            // string.
            holder.goods_name.text = bean.goods_name.toString()
            holder.goods_desc.text = bean.attrStr.toString()
            // For example, number 2 renders as x2. goods_price is inserted as stored, with no
            // rounding or formatting.
            holder.goods_number.text = "x${bean.number}"
            holder.goods_price.text = "￥${bean.goods_price}"
        }
    }

    /**
     * Every lateinit field is filled in bindView, which Epoxy runs before bind. Reading one
     * earlier throws.
     */
    open class Holder : EpoxyHolder() {

        lateinit var goods_img: MyImageView
        lateinit var goods_number: MyTextView
        lateinit var goods_name: MyTextView
        lateinit var goods_desc: MyTextView
        lateinit var goods_price: MyTextView
        lateinit var line: View

        override fun bindView(itemView: View) {
            goods_img = itemView.findViewById(R.id.goods_img)
            goods_number = itemView.findViewById(R.id.goods_number)
            goods_name = itemView.findViewById(R.id.goods_name)
            goods_desc = itemView.findViewById(R.id.goods_desc)
            goods_price = itemView.findViewById(R.id.goods_price)
            line = itemView.findViewById(R.id.line)
        }
    }
}
