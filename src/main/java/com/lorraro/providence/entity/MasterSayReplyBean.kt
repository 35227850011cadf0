package com.lorraro.providence.entity

/**
 * 老师说的回复，data 为楼中回复
 */
class MasterSayReplyBean {
    var rid: String? = null
    var uid: String? = null
    var nickName: String? = null
    var photoURL: String? = null
    var content: String? = null
    var createTime: String? = null
    var praiseNum: String? = null
    @JvmField
    var isLike: String? = null
    var data: ArrayList<DataBean>? = null

    fun isLike() = isLike == "1"

    class DataBean {
        var rid: String? = null
        var uid: String? = null
        var nickName: String? = null
        var content: String? = null
    }
}
