package com.lorraro.providence.entity

/**
 * 大盟哥打赏
 */
class MasterAppreciatedBean {
    var ByName: String? = null  //大盟哥真名
    var PhotoURL: String? = null   //大孟哥真实头像
    var Balance: String? = null  //余额
    var AdmireNum: String? = null  //被欣赏的次数
    var AdmireAmount: String? = null//被打赏的钱数
    /**
     * Stays 0 when the response omits this key.
     */
    var MiniMinrewardAmount: Int = 0//最低打赏金额
    var Reward: List<String>? = null //打赏金额
}
