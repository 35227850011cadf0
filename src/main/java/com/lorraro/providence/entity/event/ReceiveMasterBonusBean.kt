package com.lorraro.providence.entity.event

/**
 * Every field is a nullable String, including ReceiveAmount, which holds a number.
 */
class ReceiveMasterBonusBean {
    /**领取奖励 */
    var Type:String? = null
    /**奖励  数字*/
    var ReceiveAmount:String? = null
    /**领钱状态 */
    var Status:String? = null
}
