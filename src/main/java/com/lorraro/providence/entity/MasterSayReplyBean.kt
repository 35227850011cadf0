/*
 * A reply on a post with its nested replies in data. isLike is a string field read through
 * isLike(), which is true only for "1", so null counts as not liked.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

/**
 * 老师说的回复，data 为楼中回复
 */
class MasterSayReplyBean {
    var rid: String? = null
    var uid: String? = null
    @SerializedName("NickName") var nickName: String? = null
    @SerializedName("PhotoURL") var photoURL: String? = null
    @SerializedName("Content") var content: String? = null
    @SerializedName("CreateTime") var createTime: String? = null
    var praiseNum: String? = null
    @JvmField
    var isLike: String? = null
    @SerializedName("Data") var data: ArrayList<DataBean>? = null

    fun isLike() = isLike == "1"

    class DataBean {
        var rid: String? = null
        var uid: String? = null
        @SerializedName("NickName") var nickName: String? = null
        @SerializedName("Content") var content: String? = null
    }
}
