package com.lorraro.providence.entity

/**
 * 创建的订单：doid 订单号
 */
class DDCreateOrderBean {
    var doid: String? = null
    var amount: String? = null
    var balance: String? = null
    var sbmid: String? = null
}
