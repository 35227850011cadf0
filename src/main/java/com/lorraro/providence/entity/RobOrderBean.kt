/*
 * uid and dpName match keys by field name, while nickName, photoURL and createTime come from
 * capitalized keys.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

/**
 * 可抢的订单
 */
class RobOrderBean {
    var uid: String? = null
    @SerializedName("NickName") var nickName: String? = null
    @SerializedName("PhotoURL") var photoURL: String? = null
    var dpName: String? = null
    @SerializedName("CreateTime") var createTime: String? = null
}
