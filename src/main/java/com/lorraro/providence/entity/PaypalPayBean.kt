package com.lorraro.providence.entity

/**
 * 小程序/网页支付参数：订单号、订单类型、金额
 */
data class PaypalPayBean(
    var order_no: String? = null,
    var type: String? = null,
    var amount: String? = null,
    var coinAmount: String? = null
)
