/*
 * Shows the shopping cart. Assigning data stores the list in cartList and requests a rebuild, but
 * writing cartList directly does not rebuild. Each row reports actions through myBlock with a
 * CART_* code.
 */
package com.lorraro.providence.epoxy.controller

import com.airbnb.epoxy.AsyncEpoxyController
import com.lorraro.providence.entity.CartAllBean
import com.lorraro.providence.epoxy.view.store.EmptyCartDataView_
import com.lorraro.providence.epoxy.view.store.ItemViewCart_

/**
 * The shopping cart: one row per goods, or the empty cart view. Setting data keeps the list in
 * cartList and rebuilds.
 */
class CartController : AsyncEpoxyController() {
    var cartList: ArrayList<CartAllBean.CartItemBean>? = null

    var data: ArrayList<CartAllBean.CartItemBean>?
        get() = cartList
        set(value) {
            cartList = value
            requestModelBuild()
        }

    /** (CART_* code, goods, index in cartList) */
    var myBlock: ((Int, CartAllBean.CartItemBean?, Int) -> Unit)? = null

    override fun buildModels() {
        // Reads cartList once into a local, so the null check and the loop see the same list.
        val list = cartList
        if (list.isNullOrEmpty()) {
            EmptyCartDataView_().id("emptyCartDataView").addTo(this)
            return
        }
        list.forEachIndexed { index, bean ->
            ItemViewCart_()
                .id("cart${bean.id ?: index}")
                .itemBean(bean)
                .index(index)
                .block { code, item, i -> myBlock?.invoke(code, item, i) }
                .addTo(this)
        }
    }

    companion object {
        /**
         * Values for the code argument of myBlock; each must stay distinct from the others.
         */
        const val CART_SELECT_IMG_CLICK = 0
        const val CART_SUB_CLICK = 1
        const val CART_ADD_CLICK = 2
        const val CART_GOODS_DETAIL_GO = 3
    }
}
