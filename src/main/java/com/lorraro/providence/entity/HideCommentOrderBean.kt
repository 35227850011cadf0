/*
 * Holds an order's ID, amount, pay type and balance as nullable strings read from capitalised
 * keys; id and ID both return the same iD field.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

class HideCommentOrderBean {
    @JvmField @SerializedName("ID") var iD : String ?=null
    val id get() = iD
    val ID get() = iD
    @SerializedName("Amount") var amount : String?=null
    @SerializedName("PayType") var payType : String?=null
    @SerializedName("Balance") var balance : String?=null

    override fun toString(): String {
        return "HideCommentOrderBean(ID=$iD, Amount=$amount, PayType=$payType, Balance=$balance)"
    }

}
