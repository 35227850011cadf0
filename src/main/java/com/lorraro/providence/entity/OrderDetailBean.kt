/*
 * Holds one order's detail as Gson parses it: ids and names, status, money, the customer's birth
 * data, and nested MasterInfo, Review and ButtonStatus. The ids repeat one pattern. A @JvmField
 * field in lower-camel form receives the JSON key through @SerializedName, and a read-only
 * property spelled like that key returns it. So Kotlin callers write DOID, while Java reads the
 * public field dOID. Amounts, status and times all stay strings, and nothing here parses or
 * validates them.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

/**
 * 订单详情
 */
class OrderDetailBean {
    @JvmField @SerializedName("DOID") var dOID: String? = null
    val DOID get() = dOID
    var MUID: String? = null
    val muid get() = MUID
    @JvmField @SerializedName("UID") var uID: String? = null
    val UID get() = uID
    /**
     * The same field-plus-alias pairing applies to DPID, DPName and DOName below.
     */
    @JvmField @SerializedName("DPID") var dPID: String? = null
    val DPID get() = dPID
    @JvmField @SerializedName("DPName") var dPName: String? = null
    val DPName get() = dPName
    @JvmField @SerializedName("DOName") var dOName: String? = null
    val DOName get() = dOName
    @SerializedName("Status") var status: String? = null
    @SerializedName("StatusText") var statusText: String? = null
    @SerializedName("Amount") var amount: String? = null
    @SerializedName("PlanAmount") var planAmount: String? = null
    @SerializedName("CreateTime") var createTime: String? = null
    @SerializedName("Sex") var sex: String? = null
    @SerializedName("Birthday") var birthday: String? = null
    @SerializedName("LunarBirthday") var lunarBirthday: String? = null
    @SerializedName("Birth_Address") var birth_Address: String? = null
    @SerializedName("Content") var content: String? = null
    @SerializedName("PhotoURL") var photoURL: String? = null
    @SerializedName("RankName") var rankName: String? = null
    var rankTitle: String? = null
    var delayedPrice: String? = null
    var remindRefund: String? = null
    var logisticsID: String? = null
    var exMessage: String? = null
    /**
     * Nested objects stay null when their keys are absent, so each needs a null check before its
     * fields are read.
     */
    @SerializedName("MasterInfo") var masterInfo: MasterInfo? = null
    var review: Review? = null
    var buttonStatus: ButtonStatus? = null

    /**
     * mScore takes the key MScore, and the MScore property returns it; the other fields use
     * capitalized keys.
     */
    class MasterInfo {
        @JvmField @SerializedName("MScore") var mScore: String? = null
        val MScore get() = mScore
        @SerializedName("ByName") var byName: String? = null
        @SerializedName("FansNum") var fansNum: String? = null
        @SerializedName("Featured") var featured: String? = null
        @SerializedName("PhotoURL") var photoURL: String? = null
        @SerializedName("RankName") var rankName: String? = null
        @SerializedName("Resume") var resume: String? = null
        @SerializedName("Title") var title: String? = null
        @SerializedName("Torder") var torder: String? = null
    }

    /**
     * replyBtnText and routerURL match their own names, while content and reply come from Content
     * and Reply.
     */
    class Review {
        @SerializedName("Content") var content: String? = null
        @SerializedName("Reply") var reply: String? = null
        var replyBtnText: String? = null
        var routerURL: String? = null
    }

    /**
     * Every flag is a nullable string, not a Boolean, so a check must compare text. isShowReivew
     * matches only a key with that exact spelling.
     */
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
