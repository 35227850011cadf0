/*
 * Switch settings as strings. The IsOrder and IsBusy aliases compile to getIsOrder and getIsBusy,
 * distinct from isOrder's own getter named isOrder.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

/**
 * 老师接单设置：各开关为 "1" 时开启
 */
class MasterSetBean {
    @SerializedName("IsOrder") var isOrder: String? = null
    @SerializedName("IsBusy") var isBusy: String? = null
    val IsOrder get() = isOrder
    val IsBusy get() = isBusy
    var IsXinke: String? = null
}
