/*
 * Gson reads a bonus payment result into this class: the record ID, amount, balance, payment type
 * and a go-to-pay flag, with id and ID both read-only aliases of iD.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

class MasterBonuBean {
    @JvmField @SerializedName("ID") var iD: String? = null
    val id get() = iD
    val ID get() = iD
    @SerializedName("Amount") var amount: String? = null     //  多少钱,
    @SerializedName("Balance") var balance: String? = null     //  余额,
    @SerializedName("PayType") var payType: String? = null     //  支付方式,
    @SerializedName("IsGotoPay") var isGotoPay: Int? = null     //  是否去支付,
    /**
     * Covers ID, amount, balance and pay type; isGotoPay is not included.
     */
    override fun toString(): String {
        return "MasterBonuBean(ID=$iD, Amount=$amount, Balance=$balance, PayType=$payType)"
    }


}
