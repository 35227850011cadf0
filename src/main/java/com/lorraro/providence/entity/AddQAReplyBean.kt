/*
 * Holds reply-count tiers parsed by Gson; each DataBean pairs a Credit value with a Number value,
 * both strings.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

/**
 * 增加回帖次数的档位
 */
class AddQAReplyBean {
    var list: ArrayList<DataBean>? = null

    class DataBean {
        @SerializedName("Credit") var credit: String? = null
        @SerializedName("Number") var number: String? = null
    }
}
