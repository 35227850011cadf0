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
    var AdmireNum: String? = null  //被欣赏的次数
    var AdmireAmount: String? = null//被打赏的钱数
    /**
     * Stays 0 when the response omits this key.
     */
    var MiniMinrewardAmount: Int = 0//最低打赏金额
    var Reward: List<String>? = null //打赏金额
}
