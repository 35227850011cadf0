/*
 * Cart contents from the server. Each item carries price and quantity as strings plus its chosen
 * attributes, and isSelect stays false after parsing unless the JSON has that key.
 */
package com.lorraro.providence.entity

/**
 * 购物车
 */
class CartAllBean {
    var list: ArrayList<CartItemBean>? = null

    class CartItemBean {
        var id: String? = null
        var carid: String? = null
        var sid: String? = null
        var price: String? = null
        var number: String? = null
        var goods_name: String? = null
        var goods_thumb: String? = null
        var attrStr: String? = null
        var attr: ArrayList<AttrBean>? = null
        /** 页面上是否勾选 */
        var isSelect: Boolean = false
    }

    class AttrBean {
        var id: String? = null
    }
}
