package com.lorraro.providence.entity

/**
 * 订单详情
 */
class OrderDetailBean {
    var DOID: String? = null
    var MUID: String? = null
    var UID: String? = null
    var DPID: String? = null
    var DPName: String? = null
    var DOName: String? = null
    var status: String? = null
    var statusText: String? = null
    var amount: String? = null
    var planAmount: String? = null
    var createTime: String? = null
    var sex: String? = null
    var birthday: String? = null
    var lunarBirthday: String? = null
    var birth_Address: String? = null
    var content: String? = null
    var photoURL: String? = null
    var rankName: String? = null
    var rankTitle: String? = null
    var delayedPrice: String? = null
    var remindRefund: String? = null
    var logisticsID: String? = null
    var exMessage: String? = null
    var masterInfo: MasterInfo? = null
    var review: Review? = null
    var buttonStatus: ButtonStatus? = null

    class MasterInfo {
        var MScore: String? = null
        var byName: String? = null
        var fansNum: String? = null
        var featured: String? = null
        var photoURL: String? = null
        var rankName: String? = null
        var resume: String? = null
        var title: String? = null
        var torder: String? = null
    }

    class Review {
        var content: String? = null
        var reply: String? = null
        var replyBtnText: String? = null
        var routerURL: String? = null
    }

    class ButtonStatus {
        var isShowPay: String? = null
        var isShowCancel: String? = null
        var isShowChat: String? = null
        var isShowDelayedChat: String? = null
        var isShowDelete: String? = null
        var isShowHistoryChat: String? = null
        var isShowLogistics: String? = null
        var isShowReivew: String? = null
        var isShowReport: String? = null
        var isShowShare: String? = null
        var isShowViewChat: String? = null
    }
}
