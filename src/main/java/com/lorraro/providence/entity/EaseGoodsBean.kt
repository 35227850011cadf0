/*
 * Goods card data sent in chat. It is Serializable, so the whole bean can go into an Intent extra.
 */
package com.lorraro.providence.entity

import java.io.Serializable

/**
 * 聊天中发送的商品（可作为 Intent 参数传递）
 */
class EaseGoodsBean : Serializable {
    var name: String? = null
    var thumb: String? = null
    var price: String? = null
    var order_count: String? = null
    var goods_url: String? = null
    var url: String? = null
}
