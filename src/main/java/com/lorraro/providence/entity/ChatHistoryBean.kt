package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

/**
 * 聊天记录中的一条消息
 */
class ChatHistoryBean {
    var DOFID: String? = null
    var UID: String? = null
    var msg_type: String? = null
    @SerializedName("ImagesURL") var imagesURL: String? = null
    var localPath: String? = null
    var voice2textStr: String? = null
}
