/*
 * Gson model for a payment order. The order_no key is stored as doOrderNumber.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

class BmOrderBean {
    /**
     * id and ID both read this same field.
     */
    @JvmField @SerializedName("ID") var iD: String? = null
    val id get() = iD
    val ID get() = iD
    @SerializedName("Amount") var amount: String? = null
    @SerializedName("PayType") var payType: String? = null
    @SerializedName("Balance") var balance: String? = null
    /** 订单号，查支付结果时用 */
    @SerializedName("order_no") var doOrderNumber: String? = null
}
