/*
 * Order-creation result; the order id comes from DOID and the pay type from PayType.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

/**
 * 打赏下单的返回
 */
class CreateOrderVo {
    @SerializedName("DOID") var DOID: String? = null
    @SerializedName("PayType") var payType: String? = null
}
