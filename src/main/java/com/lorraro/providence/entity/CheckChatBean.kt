package com.lorraro.providence.entity

import java.io.Serializable

class CheckChatBean {
    /**
     * Unlike VoiceCallPriceBean and ReplyBean, this class is not Serializable, so it cannot be
     * passed through Java serialization as it is.
     */
    class OinfoBean {
        var UID: String? = null
        var DOID: String? = null
        var DOName: String? = null
        /**
         * A plain Int, so it is never null and holds 0 until assigned.
         */
        var DPID = 0
        var Amount: String? = null
        var Birth_Address: String? = null
        var Birthday: String? = null
        var Now_Address: String? = null
        var Sex: String? = null
        var SexStr: String? = null
        var Status: String? = null
        var IsReviews: String? = null
        var IsVoicecall: String? = null
        var VoiceDuration: String? = null
        var VoicecallPriceList: ArrayList<VoiceCallPriceBean>? = null
        var IsConfirm: String? = null
        var IsShare: String? = null
        var CreateTime: String? = null
        var CurrentAgoraInfo: AgoraInfoBean? = null
        var OtherAgoraInfo: AgoraInfoBean? = null
    }

    class AgoraInfoBean() {
        var UID: String? = null
        var IntUid: String? = null
        var ChannelName: String? = null
        var Token: String? = null
    }

    /**
     * Serializable, so a single price entry can be passed through Java serialization on its own.
     * Duration and Price are kept as text.
     */
    class VoiceCallPriceBean : Serializable {
        var Duration: String? = null
        var Price: String? = null
        var Title: String? = null
    }

    class FromInfoClass {
        var NickName: String? = null
        var PhotoURL: String? = null
        var UserRank: String? = null
        var Utype: String? = null
        var UID: String? = null
        var ServiceTelephone: String? = null
        var ServiceWeChat: String? = null
        var CellPhone: String? = null
    }

    class ReplyBean : Serializable {
        var Content: String? = null
        var ID: String? = null
        var UID: String? = null
        var isOpen = false
        override fun equals(any: Any?): Boolean {
            return false
        }

        override fun hashCode(): Int {
            return super.hashCode()
        }
    }

    class UinfoBean {
        var UID: String? = null
        var FansNum: String? = null
        var MasterTag: MutableList<String>? = null
        var Featured: String? = null
        var MScore: String? = null
        var Title: String? = null
        var Resume: String? = null
        var Torder: String? = null
        var ByName: String? = null
        var PhotoURL: String? = null
        var IsFans: String? = null
    }

    var open: String? = null
    var status: String? = null//"1"时可聊天
    var errmsg: String? = null
    var hint: String? = null
    /**
     * Only the exact string "1" allows chat. Null, empty or any other value, including "01",
     * returns false.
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
     * A plain Int, unlike the nullable fields around it. It reads 0 until assigned.
     */
    var MiniMinrewardAmount: Int = 0
    var MinrewardDescribe: String? = null
    var userRankName: String? = null
}
