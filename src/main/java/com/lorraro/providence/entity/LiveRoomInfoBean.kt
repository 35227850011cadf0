package com.lorraro.providence.entity

/**
 * 直播间信息；isFans 为 "1" 时已关注
 */
class LiveRoomInfoBean {
    @JvmField
    var LID: String? = null
    var name: String? = null
    var theme: String? = null
    var startDate: String? = null
    var chatRoomID: String? = null
    var chatRoomNum: String? = null
    var onlineNum: String? = null
    var totalIncome: String? = null
    var announcement: String? = null
    var notice: String? = null
    var conclusions: String? = null
    var systemReminder: String? = null
    var isFans: String? = null
    var isOwner: Boolean = false
    var masterInfo: MasterInfo? = null
    var lianMaiList: ArrayList<LianMaiListBean>? = null
    var shareTitle: String? = null
    var shareDesc: String? = null
    var shareURL: String? = null
    var shareIMG: String? = null

    val lID get() = LID

    class MasterInfo {
        @JvmField
        var UID: String? = null
        var intUid: String? = null
        var byName: String? = null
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
        var UID: String? = null
    }
}
