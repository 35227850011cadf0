/*
 * Holds the result of claiming a red packet. Its numbers are boxed nullable types, so a key absent
 * from the JSON stays null instead of reading as 0.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

class WelfareBagResultBean {
    /**
     * Numeric here, unlike the string IDs in WelfareBagBean.
     */
    @JvmField @SerializedName("ID") var iD: Int? = null
    val id get() = iD
    val ID get() = iD
    @SerializedName("Amount") var amount: Double? = null
    @SerializedName("Balance") var balance: Double? = null
    @SerializedName("PayType") var payType: String? = null
    @SerializedName("ReceiveAmount") var receiveAmount: Double? = null

    override fun toString(): String {
        return "MasterBonuBean(ID=$iD, Amount=$amount, Balance=$balance, PayType=$payType, ReceiveAmount=$receiveAmount)"
    }
}
