/*
 * Details of a created order. Amount and Balance arrive as strings from capitalized keys, while
 * doid and sbmid keep their own names.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

/**
 * 创建的订单：doid 订单号
 */
class DDCreateOrderBean {
    var doid: String? = null
    @SerializedName("Amount") var amount: String? = null
    @SerializedName("Balance") var balance: String? = null
    var sbmid: String? = null
}
