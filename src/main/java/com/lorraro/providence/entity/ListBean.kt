package com.lorraro.providence.entity

/**
 * Data class: equals, hashCode and copy cover every property, and none is nullable or defaulted.
 */
data class ListBean(
    val Amount: String,
    val AmountValue: String,
    val CreateTime: String,
    val EndDate: String,
    val Extra: String,
    val Getway: Int,
    val ID: String,
    val IsButtonRefund: Int,
    val IsButtonRequire: Int,
    val IsButtonRevoke: Int,
    val Number: Int,
    val PayWay: Int,
    val ReceiveNumber: Int,
    val Requirement: List<Requirement>,
    val SalesAmount: String,
    val StartDate: String,
    val Status: Int,
    val StatusText: StatusText,
    val Type: Int,
    val CouponAttrType: Int,
    val TypeText: String,
    val UID: String
)
