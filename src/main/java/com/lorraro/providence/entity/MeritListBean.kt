package com.lorraro.providence.entity

/**
 * 功德值：meritValueList 为获取方式
 */
class MeritListBean {
    var meritValue: String? = null
    var meritDescribe: String? = null
    var meritValueList: ArrayList<MeritList>? = null

    class MeritList {
        var title: String? = null
        var type: String? = null
        var amount: String? = null
    }
}
