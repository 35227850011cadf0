package com.lorraro.providence.entity

/**
 * 抢单结果：uid 为下单用户（由请求参数带回）
 */
class RobOrderSuccessBean {
    var prompt: String? = null
    var uid: String? = null
}
