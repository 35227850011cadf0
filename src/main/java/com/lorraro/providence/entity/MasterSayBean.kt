package com.lorraro.providence.entity

/**
 * 老师说：isLike/isFollow/isTop 为 "1" 时是
 */
open class MasterSayBean {
    @JvmField
    var TID: String? = null
    @JvmField
    var MUID: String? = null
    var NTID: String? = null
    var NTName: String? = null
    var IsHot: String? = null
    var IsTui: String? = null
    var title: String? = null
    var summary: String? = null
    var content: String? = null
    var nickName: String? = null
    var photoURL: String? = null
    var createTime: String? = null
    var imageURL: ArrayList<String>? = null
    var banner: ArrayList<String>? = null
    var masterTag: ArrayList<String>? = null
    var masterBonus: String? = null
    var viewNum: String? = null
    var replyNum: String? = null
    var collectNum: String? = null
    var isFollow: String? = null
    var isTop: String? = null
    var shareTitle: String? = null
    var shareDesc: String? = null
    var shareImage: String? = null
    var shareURL: String? = null
    @JvmField
    var isLike: String? = null
    @JvmField
    var isFollowMaster: Boolean? = null

    fun getTID() = TID
    fun getMUID() = MUID
    fun isLike() = isLike == "1"
    fun isFollowMaster() = isFollowMaster == true
}
