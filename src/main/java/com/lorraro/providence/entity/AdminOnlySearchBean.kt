/*
 * Serializable, so a search hit can go into an Intent extra; the nested message class must stay
 * Serializable too, or writing a bean with messages fails.
 */
package com.lorraro.providence.entity

import java.io.Serializable

/**
 * 管理员搜索聊天记录的结果：一个会话及其匹配的消息
 */
class AdminOnlySearchBean : Serializable {
    var userId: String? = null
    var userName: String? = null
    var avatar: String? = null
    var ssText: String? = null
    var searchResultStr: String? = null
    var msgTime: Long? = null
    var msgId: String? = null
    var messages: ArrayList<AdminOnlySearchMsgBean>? = null

    class AdminOnlySearchMsgBean : Serializable {
        var msg: String? = null
        var msgId: String? = null
    }
}
