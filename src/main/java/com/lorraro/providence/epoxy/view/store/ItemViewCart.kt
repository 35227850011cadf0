/*
 * Holder looks up the layout's views once in bindView; bind then fills them from itemBean and
 * attaches click handlers that forward to block together with the row's index.
 */
package com.lorraro.providence.epoxy.view.store

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.lorraro.providence.R
import com.lorraro.providence.entity.CartAllBean
import com.lorraro.providence.epoxy.controller.CartController
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.loadRound
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

/**
 * One goods in the cart: tick, picture, name, spec, price and the -/+ count. Each tap calls
 * block(code, item, index) with a CartController.CART_* code.
 */
@EpoxyModelClass(layout = R.layout.item_view_cart)
abstract class ItemViewCart : EpoxyModelWithHolder<ItemViewCart.Holder>() {
    @EpoxyAttribute
    var itemBean: CartAllBean.CartItemBean? = null

    @EpoxyAttribute
    var index: Int? = 0

    /**
     * DoNotHash keeps the lambda out of the model's equality, so a new lambda on each build does
     * not by itself make the row rebind.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var block: ((Int, CartAllBean.CartItemBean, Int) -> Unit)? = null

    override fun bind(holder: Holder) {
        super.bind(holder)
        // With no itemBean, bind stops here and sets no text, image or click handler.
        val bean = itemBean ?: return
        // A null index is reported to block as 0.
        val i = index ?: 0
        // The tick icon follows isSelect, choosing between the two cart mipmaps.
        holder.select_img.setImageResource(if (bean.isSelect) R.mipmap.cart_sc_gw_xz else R.mipmap.cart_sc_gw_wx)
        holder.goods_img.loadRound(bean.goods_thumb?.fullImageUrl())
        holder.goods_name.text = bean.goods_name ?: ""
        holder.goods_desc.text = bean.attrStr ?: ""
        holder.goods_price.text = "￥${bean.price}"
        // A missing number shows as 1.
        holder.goods_number.text = bean.number ?: "1"
        // Each handler captures bean and i from this bind call.
        holder.select_img.singleClickListener { block?.invoke(CartController.CART_SELECT_IMG_CLICK, bean, i) }
        holder.sub.singleClickListener { block?.invoke(CartController.CART_SUB_CLICK, bean, i) }
        holder.add.singleClickListener { block?.invoke(CartController.CART_ADD_CLICK, bean, i) }
        holder.goods_img.singleClickListener { block?.invoke(CartController.CART_GOODS_DETAIL_GO, bean, i) }
    }

    class Holder : EpoxyHolder() {
        lateinit var select_img: MyImageView
        lateinit var goods_img: MyImageView
        lateinit var goods_name: MyTextView
        lateinit var goods_desc: MyTextView
        lateinit var goods_price: MyTextView
        lateinit var goods_number: MyTextView
        lateinit var sub: View
        lateinit var add: View
        /**
         * Runs once per new view, so the lookups are not repeated on every bind; each lateinit
         * field is set here before bind reads it.
         */
        override fun bindView(itemView: View) {
            select_img = itemView.findViewById(R.id.select_img)
            goods_img = itemView.findViewById(R.id.goods_img)
            goods_name = itemView.findViewById(R.id.goods_name)
            goods_desc = itemView.findViewById(R.id.goods_desc)
            goods_price = itemView.findViewById(R.id.goods_price)
            goods_number = itemView.findViewById(R.id.goods_number)
            sub = itemView.findViewById(R.id.sub)
            add = itemView.findViewById(R.id.add)
        }
    }
}
