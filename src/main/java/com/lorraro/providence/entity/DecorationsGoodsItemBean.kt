/*
 * One goods order as listed. Its status text and color, money totals and counts all arrive as
 * strings, and data holds the order's line items, each with a name, thumbnail, attribute text and
 * count.
 */
package com.lorraro.providence.entity

/**
 * 饰品（商品）订单
 */
class DecorationsGoodsItemBean {
    var soid: String? = null
    var createdate: String? = null
    var status_str: String? = null
    var status_color: String? = null
    var payment: String? = null
    var total_money: String? = null
    var goods_num: String? = null
    var express_num: String? = null
    var remark: String? = null
    var is_special_data: String? = null
    var data: ArrayList<Data>? = null

    class Data {
        var name: String? = null
        var thumb: String? = null
        var attr_str: String? = null
        var count: String? = null
    }
}
