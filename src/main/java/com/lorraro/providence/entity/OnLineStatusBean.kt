/*
 * Pairs a user id with an online flag through public fields and plain setters; onLineStatus is a
 * nullable Boolean, so an unset status reads as null, not false.
 */
package com.lorraro.providence.entity

/**
 * 用户在线状态
 */
class OnLineStatusBean {
    @JvmField
    var uid: String? = null
    @JvmField
    var onLineStatus: Boolean? = null

    fun getUid() = uid
    fun setUid(uid: String?) {
        this.uid = uid
    }

    fun setOnLineStatus(status: Boolean?) {
        onLineStatus = status
    }
}
