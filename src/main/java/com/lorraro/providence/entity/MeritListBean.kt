/*
 * meritValue is an Int that stays 0 when absent. Each way of earning carries title, type and
 * amount strings from capitalized keys.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

/**
 * 功德值：meritValueList 为获取方式
 */
class MeritListBean {
    var meritValue: Int = 0
    var meritDescribe: String? = null
    var meritValueList: ArrayList<MeritList>? = null

    class MeritList {
        @SerializedName("Title") var title: String? = null
        @SerializedName("Type") var type: String? = null
        @SerializedName("Amount") var amount: String? = null
    }
}
