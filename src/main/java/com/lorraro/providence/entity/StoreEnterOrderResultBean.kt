/*
 * amount and balance stay strings; nothing here parses them.
 */
package com.lorraro.providence.entity

/**
 * 商品下单结果：oid 订单号
 */
class StoreEnterOrderResultBean {
    var oid: String? = null
    var amount: String? = null
    var balance: String? = null
}
