/*
 * Live room state parsed by Gson, with the host in MasterInfo, the mic queue in lianMaiList and
 * share text under Share keys. Several ids are also exposed under a second spelling.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

/**
 * 直播间信息；isFans 为 "1" 时已关注
 */
class LiveRoomInfoBean {
    @JvmField
    var LID: String? = null
    /**
     * Compiles to getLid, a different name from the lID alias's getLID, so both aliases coexist.
     */
    val lid get() = LID
    @SerializedName("Name") var name: String? = null
    var theme: String? = null
    @SerializedName("StartDate") var startDate: String? = null
    var chatRoomID: String? = null
    var chatRoomNum: String? = null
    var onlineNum: String? = null
    var totalIncome: String? = null
    var announcement: String? = null
    var notice: String? = null
    var conclusions: String? = null
    var systemReminder: String? = null
    /**
     * A string flag, not a Boolean, so callers compare it with "1".
     */
    @SerializedName("IsFans") var isFans: String? = null
    /**
     * A Boolean defaulting to false when the key is missing.
     */
    var isOwner: Boolean = false
    @SerializedName("MasterInfo") var masterInfo: MasterInfo? = null
    var lianMaiList: ArrayList<LianMaiListBean>? = null
    @SerializedName("ShareTitle") var shareTitle: String? = null
    @SerializedName("ShareDesc") var shareDesc: String? = null
    @SerializedName("ShareURL") var shareURL: String? = null
    @SerializedName("ShareIMG") var shareIMG: String? = null

    val lID get() = LID

    class MasterInfo {
        @JvmField
        var UID: String? = null
        @SerializedName("IntUid") var intUid: String? = null
        @SerializedName("ByName") var byName: String? = null
        var userName: String? = null
        var masterHeaderUrl: String? = null

        val uid get() = UID
        val uID get() = UID
    }

    /**
     * 连麦/排麦的用户
     */
    class LianMaiListBean {
        var LOID: String? = null
        /**
         * Same pattern: with no getter for uID, the UID alias takes getUID.
         */
        @JvmField @SerializedName("UID") var uID: String? = null
        val UID get() = uID
        @SerializedName("NickName") var nickName: String? = null
        @SerializedName("PhotoURL") var photoURL: String? = null
        @SerializedName("Status") var status: String? = null
        var liveTime: String? = null
        /** 页面上补充的主播头像 */
        var masterPhoneURL: String? = null
    }
}
