package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

/**
 * 晒单详情
 */
class ShareDetailBean {
    var DPID: String? = null
    @SerializedName("DPName")
    var dPName: String? = null
    var nickName: String? = null
    var photoURL: String? = null
    var createTime: String? = null
    var shareContent: String? = null
    var bigImg: ArrayList<String>? = null
    var shareTitle: String? = null
    var shareDesc: String? = null
    var shareURL: String? = null
    var masterInfo: MasterInfo? = null

    class MasterInfo {
        var UID: String? = null
        var byName: String? = null
        var photoURL: String? = null
        var mScore: String? = null
        var title: String? = null
    }
}
