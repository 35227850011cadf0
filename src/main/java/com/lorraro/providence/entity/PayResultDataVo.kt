/*
 * Gson fills these payment parameters. The JSON key package is a Kotlin keyword, so
 * @SerializedName maps it to packageX, and timestamp stays a string.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

/**
 * 支付参数：微信 App 支付字段，或支付宝的 chargeString
 */
class PayResultDataVo {
    var appid: String? = null
    var partnerid: String? = null
    var prepayid: String? = null
    @SerializedName("package")
    var packageX: String? = null
    var noncestr: String? = null
    var timestamp: String? = null
    var sign: String? = null
    var chargeString: String? = null
}
