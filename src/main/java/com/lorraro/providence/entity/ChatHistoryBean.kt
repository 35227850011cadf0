package com.lorraro.providence.entity

/**
 * 聊天记录中的一条消息
 */
class ChatHistoryBean {
    var DOFID: String? = null
    var UID: String? = null
    var msg_type: String? = null
    var imagesURL: String? = null
    var localPath: String? = null
    var voice2textStr: String? = null
}
