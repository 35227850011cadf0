/*
 * Holds one bookable day in which all flags are strings and must be compared as text; time is a
 * list of strings, and month comes from key Month.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

/**
 * 可预约的一天：current 为 "1" 时是今天，schedule 为 "1" 时已约满
 */
class SubscribeAskBean {
    var date: String? = null
    var day: String? = null
    @SerializedName("Month") var month: String? = null
    var time: ArrayList<String>? = null
    var current: String? = null
    var schedule: String? = null
    @SerializedName("Status") var status: String? = null
}
