/*
 * Gson fills drid from the key DRID, and the DRID property only returns it; payType, amount and
 * balance come from capitalized keys, while freeCode matches its own name.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

/**
 * 续单/延时订单：freeCode 为 "40800" 时免费
 */
class One2oneCreateRenewOrderBean {
    @SerializedName("DRID")
    var drid: String? = null
    @SerializedName("PayType") var payType: String? = null
    @SerializedName("Amount") var amount: String? = null
    @SerializedName("Balance") var balance: String? = null
    var freeCode: String? = null

    val DRID get() = drid
}
