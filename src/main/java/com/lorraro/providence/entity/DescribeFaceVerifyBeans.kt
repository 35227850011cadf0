/*
 * Gson fills Message and Status through @SerializedName, while the other fields read keys spelled
 * exactly as named; every field stays null when its key is missing.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

/**
 * 人脸识别验证接口判断结果
 */

class DescribeFaceVerifyBeans{
    var SubCode: String? = null
    @SerializedName("Message") var message: String? = null
    var RequestId: String? = null
    @SerializedName("Status") var status: String? = null
    var Passed: String? = null
    var MaterialInfo: String? = null
    var DeviceToken: String? = null
    var IdentityInfo: String? = null
}
