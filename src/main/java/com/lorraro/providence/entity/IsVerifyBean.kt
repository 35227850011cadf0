/*
 * Holds the Gson-parsed IsVerify flag, readable from Java as getIsVerify().
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

class IsVerifyBean {
    @JvmField @SerializedName("IsVerify") var isVerify: String? = null
    val IsVerify get() = isVerify
}
