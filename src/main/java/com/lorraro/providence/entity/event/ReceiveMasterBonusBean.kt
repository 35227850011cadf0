/*
 * Holds a bonus-receipt event parsed by Gson, with type, amount and status all kept as nullable
 * strings.
 */
package com.lorraro.providence.entity.event

import com.google.gson.annotations.SerializedName

class ReceiveMasterBonusBean {
    /**领取奖励 */
    @SerializedName("Type") var type:String? = null
    /**奖励  数字*/
    @SerializedName("ReceiveAmount") var receiveAmount:String? = null
    /**领钱状态 */
    @SerializedName("Status") var status:String? = null
}
