package com.lorraro.providence.entity

/**
 * Every field starts null, so anything never assigned stays null and readers must check it. Lists
 * may also be null rather than empty.
 */
class LookUserInfoBean {
    var Birth_Address: String? = null
    var Birthday: String? = null
    var Content: String? = null
    var CreateTime: String? = null
    var DOID: String? = null
    var DPID: String? = null
    var LunarBirthday: String? = null
    var MUID: String? = null
    var NickName: String? = null
    var PhotoURL: String? = null
    var ProductName: String? = null
    var RemarkName: String? = null
    var Sex: String? = null
    var SpOrderNumber: String? = null
    var Status: String? = null
    var UID: String? = null
    var UserRankName: String? = null
    var ZsOrderNumber: String? = null
    var ZxOrderNumber: String? = null
    var HistoryList: List<HistoryListBean>? = null
    var OrderReport: OrderReportBean? = null
    var Paipan: List<PaipanBean>? = null

    class OrderReportBean {
        var Content: String? = null
        var Tags: List<String>? = null
        /**
         * Starts as an empty string, not null like its sibling fields.
         */
        var RID: String? = ""
    }

    class PaipanBean {
        var name: String? = null
        var url: String? = null
    }

    class HistoryListBean {
        var CreateTime: String? = null
        var DOID: String? = null
        var DPName: String? = null
        var MUID: String? = null
        var ReviewsContent: String? = null
        var ReviewsReply: String? = null
        var Status: String? = null
        var UID: String? = null
    }
}
