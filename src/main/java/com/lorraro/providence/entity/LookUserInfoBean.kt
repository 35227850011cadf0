/*
 * Gson model for one user-info response: flat user and order fields at the top level, plus nested
 * lists of history entries and paipan entries and one order report. Several ID and name fields are
 * marked @JvmField, which makes them plain public fields with no accessors. Extra read-only
 * properties (doid/DOID, uid/UID and so on) then supply getters, so every alias reads the same
 * stored value. Fields without @SerializedName are matched by their exact Kotlin name.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

class LookUserInfoBean {
    @SerializedName("Birth_Address") var birth_Address: String? = null
    @SerializedName("Birthday") var birthday: String? = null
    @SerializedName("Content") var content: String? = null
    @SerializedName("CreateTime") var createTime: String? = null
    @JvmField @SerializedName("DOID") var dOID: String? = null
    val doid get() = dOID
    val DOID get() = dOID
    @JvmField @SerializedName("DPID") var dPID: String? = null
    val dpid get() = dPID
    val DPID get() = dPID
    @SerializedName("LunarBirthday") var lunarBirthday: String? = null
    var MUID: String? = null
    val muid get() = MUID
    @JvmField @SerializedName("NickName") var nickName: String? = null
    val NickName get() = nickName
    @JvmField @SerializedName("PhotoURL") var photoURL: String? = null
    val PhotoURL get() = photoURL
    @SerializedName("ProductName") var productName: String? = null
    @SerializedName("RemarkName") var remarkName: String? = null
    @SerializedName("Sex") var sex: String? = null
    @SerializedName("SpOrderNumber") var spOrderNumber: String? = null
    @SerializedName("Status") var status: String? = null
    @JvmField @SerializedName("UID") var uID: String? = null
    val uid get() = uID
    val UID get() = uID
    @SerializedName("UserRankName") var userRankName: String? = null
    @SerializedName("ZsOrderNumber") var zsOrderNumber: String? = null
    @SerializedName("ZxOrderNumber") var zxOrderNumber: String? = null
    @SerializedName("HistoryList") var historyList: List<HistoryListBean>? = null
    @SerializedName("OrderReport") var orderReport: OrderReportBean? = null
    @SerializedName("Paipan") var paipan: List<PaipanBean>? = null

    class OrderReportBean {
        @SerializedName("Content") var content: String? = null
        @SerializedName("Tags") var tags: List<String>? = null
        /**
         * RID starts as "" rather than null; Gson creates the object through the no-arg
         * constructor, so the empty string stays when the key is absent.
         */
        var RID: String? = ""
        val rid get() = RID
    }

    class PaipanBean {
        /**
         * With no annotations, these bind to the lower-case keys "name" and "url".
         */
        var name: String? = null
        var url: String? = null
    }

    class HistoryListBean {
        @SerializedName("CreateTime") var createTime: String? = null
        @JvmField @SerializedName("DOID") var dOID: String? = null
        val doid get() = dOID
        val DOID get() = dOID
        @JvmField @SerializedName("DPName") var dPName: String? = null
        val dpName get() = dPName
        val DPName get() = dPName
        var MUID: String? = null
        val muid get() = MUID
        @SerializedName("ReviewsContent") var reviewsContent: String? = null
        @SerializedName("ReviewsReply") var reviewsReply: String? = null
        @SerializedName("Status") var status: String? = null
        @JvmField @SerializedName("UID") var uID: String? = null
        val UID get() = uID
    }
}
