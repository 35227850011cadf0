/*
 * Gson fills this from JSON for the tipping screen: name and photo with read-only aliases, balance
 * and counts as text, an Int minimum tip and preset tip amounts as strings.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

/**
 * 大盟哥打赏
 */
class MasterAppreciatedBean {
    @JvmField @SerializedName("ByName") var byName: String? = null  //大盟哥真名
    val ByName get() = byName
    @JvmField @SerializedName("PhotoURL") var photoURL: String? = null   //大孟哥真实头像
    val PhotoURL get() = photoURL
    @SerializedName("Balance") var balance: String? = null  //余额
    @SerializedName("AdmireNum") var admireNum: String? = null  //被欣赏的次数
    @SerializedName("AdmireAmount") var admireAmount: String? = null//被打赏的钱数
    @SerializedName("MiniMinrewardAmount") var miniMinrewardAmount: Int = 0//最低打赏金额
    @SerializedName("Reward") var reward: List<String>? = null //打赏金额
}
