/*
 * Immutable record of one list entry that Gson builds from a JSON object. Each SerializedName ties
 * a property to its capitalised key, while Getway, PayWay and SalesAmount use their own names as
 * keys.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

/**
 * As a data class, its equality, hashCode and copy cover every constructor parameter, including
 * requirement and statusText.
 */
data class ListBean(
    @SerializedName("Amount") val amount: String,
    @SerializedName("AmountValue") val amountValue: String,
    @SerializedName("CreateTime") val createTime: String,
    @SerializedName("EndDate") val endDate: String,
    @SerializedName("Extra") val extra: String,
    val Getway: Int,
    @JvmField @SerializedName("ID") val iD: String,
    @SerializedName("IsButtonRefund") val isButtonRefund: Int,
    @SerializedName("IsButtonRequire") val isButtonRequire: Int,
    @SerializedName("IsButtonRevoke") val isButtonRevoke: Int,
    @SerializedName("Number") val number: Int,
    val PayWay: Int,
    @SerializedName("ReceiveNumber") val receiveNumber: Int,
    @SerializedName("Requirement") val requirement: List<Requirement>,
    val SalesAmount: String,
    @SerializedName("StartDate") val startDate: String,
    @SerializedName("Status") val status: Int,
    @SerializedName("StatusText") val statusText: StatusText,
    @SerializedName("Type") val type: Int,
    @SerializedName("CouponAttrType") val couponAttrType: Int,
    @SerializedName("TypeText") val typeText: String,
    @JvmField @SerializedName("UID") val uID: String
) {
    /**
     * These getters have no backing field, so Gson skips them; uid and UID both return the UID
     * value.
     */
    val uid get() = uID
    val ID get() = iD
    val UID get() = uID
}
