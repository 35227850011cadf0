/*
 * Gson fills this result; snake-case names match their JSON keys directly, and NextRedPacketId
 * maps through SerializedName.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

/**
 * 支付宝授权结果，也用作“下一个红包”的返回
 */
class AuthResultSuccess {
    var nick_name: String? = null
    var user_id: String? = null
    var avatar: String? = null
    @SerializedName("NextRedPacketId") var nextRedPacketId: String? = null
}
