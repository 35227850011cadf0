package com.lorraro.providence.entity

/**
 * 增加回帖次数的档位
 */
class AddQAReplyBean {
    var list: ArrayList<DataBean>? = null

    class DataBean {
        var credit: String? = null
        var number: String? = null
    }
}
