/*
 * A data class, so equals, hashCode and copy use only the six constructor properties. The goods
 * items are plain classes compared by identity, so two separately parsed beans with equal goods
 * are still unequal.
 */
package com.lorraro.providence.entity

/**
 * 商品确认订单；按内容比较：确认页的列表行持有它的副本，选了地址后据此重画地址行
 */
data class GoodsEnterOrderBean(
    var payable_amount: String? = null,
    var goods_amount: String? = null,
    var balance: String? = null,
    var address: StoreAddressListBean.StoreAddressItemBean? = null,
    var coupon_list: ArrayList<ConfirmOrderBean.CouponBean>? = null,
    var goods: ArrayList<GoodsEnterOrderGoodsBean>? = null
) {

    class GoodsEnterOrderGoodsBean {
        var goods_name: String? = null
        var goods_price: String? = null
        var goods_thumb: String? = null
        var attrStr: String? = null
        var number: String? = null
    }
}
