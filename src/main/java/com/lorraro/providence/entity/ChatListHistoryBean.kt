/*
 * A page of chat history together with the course it belongs to. list reuses ChatHistoryBean, and
 * directory reuses OnLineVideoBean's entries.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

/**
 * 聊天记录/课程图文记录
 */
class ChatListHistoryBean {
    var baiduaiToken: String? = null
    var pages: Int = 0
    var oinfo: Oinfo? = null
    var info: Info? = null
    var list: ArrayList<ChatHistoryBean>? = null

    class Oinfo {
        var MUID: String? = null
        /**
         * The getter getMuid differs in case from MUID's getMUID, so the alias and the field's
         * getter coexist.
         */
        val muid get() = MUID
    }

    /**
     * 课程信息；payStatus 为 "200" 时已购买
     */
    class Info {
        @JvmField @SerializedName("CID") var cID: String? = null
        val CID get() = cID
        var subject: String? = null
        @SerializedName("Title") var title: String? = null
        var payStatus: String? = null
        var directory: ArrayList<OnLineVideoBean.DirectoryBean>? = null
    }
}
