/*
 * prompt comes from the key Prompt, and uid is matched by its own name.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

/**
 * 抢单结果：uid 为下单用户（由请求参数带回）
 */
class RobOrderSuccessBean {
    @SerializedName("Prompt") var prompt: String? = null
    var uid: String? = null
}
