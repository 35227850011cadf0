/*
 * Fills the goods head row from a detail bean. bind reads bean.goods, loads its picture, prefixes
 * the price with ￥ and shows the name, using the three views Holder finds once per created view.
 */
package com.lorraro.providence.epoxy.view.store

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.lorraro.providence.R
import com.lorraro.providence.entity.StoreGoodsDetailBean
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.loadNormal
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

/** The head of a goods page: picture, price and name. */
@EpoxyModelClass(layout = R.layout.item_view_goods_detail_top)
abstract class ItemViewGoodsDetailTopLayout : EpoxyModelWithHolder<ItemViewGoodsDetailTopLayout.Holder>() {
    @EpoxyAttribute
    var bean: StoreGoodsDetailBean? = null

    override fun bind(holder: Holder) {
        super.bind(holder)
        // With no bean or no goods, bind returns before touching any view.
        val goods = bean?.goods ?: return
        holder.thumb.loadNormal(goods.thumb?.fullImageUrl())
        // A price of 12.5 shows as ￥12.5. The value goes into the text as it is, with no
        // formatting.
        holder.price.text = "￥${goods.price}"
        holder.name.text = goods.name ?: ""
    }

    class Holder : EpoxyHolder() {
        lateinit var thumb: MyImageView
        lateinit var price: MyTextView
        lateinit var name: MyTextView
        override fun bindView(itemView: View) {
            thumb = itemView.findViewById(R.id.thumb)
            price = itemView.findViewById(R.id.price)
            name = itemView.findViewById(R.id.name)
        }
    }
}
