package com.lorraro.providence.entity

/**
 * 聊天记录/课程图文记录
 */
class ChatListHistoryBean {
    var baiduaiToken: String? = null
    var oinfo: Oinfo? = null
    var info: Info? = null
    var list: ArrayList<ChatHistoryBean>? = null

    class Oinfo {
        var MUID: String? = null
    }

    /**
     * 课程信息；payStatus 为 "200" 时已购买
     */
    class Info {
        var CID: String? = null
        var subject: String? = null
        var title: String? = null
        var payStatus: String? = null
        var directory: ArrayList<OnLineVideoBean.DirectoryBean>? = null
    }
}
