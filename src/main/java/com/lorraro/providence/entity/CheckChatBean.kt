/*
 * Holds a Gson-parsed response that decides whether a chat may open and carries what the chat
 * screen needs: both parties' profiles, the order, call prices, preset replies, keyword lists and
 * the top-right price block. A field with @SerializedName reads that key, and a field without one
 * reads a key spelled exactly like its Kotlin name. Many beans keep one @JvmField backing field
 * plus getter-only aliases such as uid and UID. These aliases have no backing field, so Gson
 * neither reads nor writes them, and they always return the annotated field. canChat is the only
 * logic, and it reads status alone.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class CheckChatBean {
    class OinfoBean {
        @JvmField @SerializedName("UID") var uID: String? = null
        val uid get() = uID
        val UID get() = uID
        @JvmField @SerializedName("DOID") var dOID: String? = null
        val doid get() = dOID
        val DOID get() = dOID
        @JvmField @SerializedName("DOName") var dOName: String? = null
        val DOName get() = dOName
        /**
         * This Int keeps 0 when the JSON has no DPID key, so a server value of 0 cannot be told
         * apart from a missing one.
         */
        @JvmField @SerializedName("DPID") var dPID = 0
        val DPID get() = dPID
        @SerializedName("Amount") var amount: String? = null
        @SerializedName("Birth_Address") var birth_Address: String? = null
        @SerializedName("Birthday") var birthday: String? = null
        @SerializedName("Now_Address") var now_Address: String? = null
        @SerializedName("Sex") var sex: String? = null
        @SerializedName("SexStr") var sexStr: String? = null
        @JvmField @SerializedName("Status") var status: String? = null
        val Status get() = status
        @SerializedName("IsReviews") var isReviews: String? = null
        @SerializedName("IsVoicecall") var isVoicecall: String? = null
        @SerializedName("VoiceDuration") var voiceDuration: String? = null
        /**
         * Gson builds this ArrayList of VoiceCallPriceBean from the JSON array, and it stays null
         * when the key is absent.
         */
        @SerializedName("VoicecallPriceList") var voicecallPriceList: ArrayList<VoiceCallPriceBean>? = null
        /**
         * There is no annotation, so the JSON key must be exactly IsConfirm; the same holds for
         * CurrentAgoraInfo, while OtherAgoraInfo is mapped explicitly.
         */
        var IsConfirm: String? = null
        @SerializedName("IsShare") var isShare: String? = null
        @SerializedName("CreateTime") var createTime: String? = null
        var CurrentAgoraInfo: AgoraInfoBean? = null
        @SerializedName("OtherAgoraInfo") var otherAgoraInfo: AgoraInfoBean? = null
    }

    class AgoraInfoBean() {
        @JvmField @SerializedName("UID") var uID: String? = null
        val UID get() = uID
        val uid get() = uID
        @SerializedName("IntUid") var intUid: String? = null
        var ChannelName: String? = null
        @SerializedName("Token") var token: String? = null
    }

    class VoiceCallPriceBean : Serializable {
        @SerializedName("Duration") var duration: String? = null
        @SerializedName("Price") var price: String? = null
        @SerializedName("Title") var title: String? = null
    }

    class FromInfoClass {
        @JvmField @SerializedName("NickName") var nickName: String? = null
        val NickName get() = nickName
        @JvmField @SerializedName("PhotoURL") var photoURL: String? = null
        val PhotoURL get() = photoURL
        @SerializedName("UserRank") var userRank: String? = null
        @SerializedName("Utype") var utype: String? = null
        @JvmField @SerializedName("UID") var uID: String? = null
        val UID get() = uID
        val uid get() = uID
        var ServiceTelephone: String? = null
        @SerializedName("ServiceWeChat") var serviceWeChat: String? = null
        @SerializedName("CellPhone") var cellPhone: String? = null
    }

    class ReplyBean : Serializable {
        @JvmField @SerializedName("Content") var content: String? = null
        val Content get() = content
        @JvmField @SerializedName("ID") var iD: String? = null
        val id get() = iD
        val ID get() = iD
        @JvmField @SerializedName("UID") var uID: String? = null
        val UID get() = uID
        /**
         * This is read from an isOpen key if one is present, and otherwise it stays false.
         */
        var isOpen = false
        /**
         * Equality is by instance, so two replies with the same ID and content still differ.
         * hashCode from Any stays consistent with that, so list lookups and removals find only the
         * very same object.
         */
        override fun equals(any: Any?): Boolean {
            return this === any
        }

        override fun hashCode(): Int {
            return super.hashCode()
        }
    }

    class UinfoBean {
        @JvmField @SerializedName("UID") var uID: String? = null
        val UID get() = uID
        val uid get() = uID
        @SerializedName("FansNum") var fansNum: String? = null
        @SerializedName("MasterTag") var masterTag: MutableList<String>? = null
        @SerializedName("Featured") var featured: String? = null
        @JvmField @SerializedName("MScore") var mScore: String? = null
        val MScore get() = mScore
        @SerializedName("Title") var title: String? = null
        @JvmField @SerializedName("Resume") var resume: String? = null
        val Resume get() = resume
        @SerializedName("Torder") var torder: String? = null
        @JvmField @SerializedName("ByName") var byName: String? = null
        val ByName get() = byName
        @JvmField @SerializedName("PhotoURL") var photoURL: String? = null
        val PhotoURL get() = photoURL
        @SerializedName("IsFans") var isFans: String? = null
    }

    var open: String? = null
    var status: String? = null//"1"时可聊天
    var errmsg: String? = null
    var hint: String? = null
    /**
     * Returns true only for the exact string "1"; null, empty or any other status gives false.
     */
    fun canChat(): Boolean{
        return status == "1"}
    var bottomButtonText: String? = null
    var baiduaiToken: String? = null
    var fromUtype: String? = null
    var uinfo: UinfoBean? = null
    var oinfo: OinfoBean? = null
    var serviceWeCom: String? = null
    var reply: ArrayList<ReplyBean>? = null
    var abuseKeyword: MutableList<String>? = null
    var illegalKeyword: MutableList<String>? = null
    var fromInfo: FromInfoClass? = null
    /**
     * This stays 0 when the key is missing.
     */
    @SerializedName("MiniMinrewardAmount") var miniMinrewardAmount: Int = 0
    @SerializedName("MinrewardDescribe") var minrewardDescribe: String? = null
    var userRankName: String? = null
    /**
     * This is a nullable Boolean, so null means the key was absent, which is distinct from false.
     */
    var isMaster: Boolean? = null
    var topRightInfo: TopRightInfo? = null

    /** 聊天页右上角的价格信息，收到改价消息时就地更新 */
    class TopRightInfo {
        var topText: String? = null
        /**
         * Both Int price fields default to 0 when their keys are absent.
         */
        var priceEnter: Int = 0
        var priceRndEnter: String? = null
        var priceIntroduction: String? = null
        var newPriceEnter: Int = 0
    }
}
