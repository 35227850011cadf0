/*
 * Open so MasterSayBeanChild can reuse every field. Gson fills the fields from capitalized keys,
 * and the plain functions at the end give Java-style access to TID, MUID and the two flags.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

/**
 * 老师说：isLike/isFollow/isTop 为 "1" 时是
 */
open class MasterSayBean {
    @JvmField
    var TID: String? = null
    @JvmField
    var MUID: String? = null
    /**
     * Compiles to getMuid, which differs in case from getMUID, so the two coexist.
     */
    val muid get() = MUID
    /**
     * tID's getter would compile to getTID, the same as the getTID function below, so both carry
     * explicit JVM names.
     */
    @get:JvmName("tIDValue") val tID get() = TID
    /**
     * With no getter for uID, the UID alias can take getUID.
     */
    @JvmField @SerializedName("UID") var uID: String? = null
    val UID get() = uID
    var NTID: String? = null
    var NTName: String? = null
    var IsHot: String? = null
    var IsTui: String? = null
    @SerializedName("Title") var title: String? = null
    @SerializedName("Summary") var summary: String? = null
    @SerializedName("Content") var content: String? = null
    @SerializedName("NickName") var nickName: String? = null
    @SerializedName("PhotoURL") var photoURL: String? = null
    @SerializedName("CreateTime") var createTime: String? = null
    @SerializedName("ImageURL") var imageURL: ArrayList<String>? = null
    @SerializedName("Banner") var banner: ArrayList<SystemInfoBean.BannerBean>? = null
    @SerializedName("MasterTag") var masterTag: ArrayList<String>? = null
    @SerializedName("MasterBonus") var masterBonus: String? = null
    var viewNum: String? = null
    @SerializedName("ReplyNum") var replyNum: String? = null
    var collectNum: String? = null
    var isFollow: String? = null
    var isTop: String? = null
    @SerializedName("ShareTitle") var shareTitle: String? = null
    @SerializedName("ShareDesc") var shareDesc: String? = null
    @SerializedName("ShareImage") var shareImage: String? = null
    @SerializedName("ShareURL") var shareURL: String? = null
    /**
     * A field without a getter, so the isLike() function does not clash with it.
     */
    @JvmField
    var isLike: String? = null
    /**
     * Nullable; isFollowMaster() below treats null as false.
     */
    @JvmField
    var isFollowMaster: Boolean? = null

    @JvmName("tIDCall") fun getTID() = TID
    fun getMUID() = MUID
    /**
     * True only for the string "1"; for example "0" or null gives false.
     */
    fun isLike() = isLike == "1"
    fun isFollowMaster() = isFollowMaster == true
}
