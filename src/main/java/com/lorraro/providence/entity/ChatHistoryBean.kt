/*
 * One history message parsed by Gson; capitalized keys map through SerializedName, and UID just
 * returns the uID field.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

/**
 * 聊天记录中的一条消息
 */
class ChatHistoryBean {
    var DOFID: String? = null
    @JvmField @SerializedName("UID") var uID: String? = null
    val UID get() = uID
    var msg_type: String? = null
    @SerializedName("NickName") var nickName: String? = null
    @SerializedName("PhotoURL") var photoURL: String? = null
    @SerializedName("CreateTime") var createTime: String? = null
    @SerializedName("Content") var content: String? = null
    @SerializedName("ImagesURL") var imagesURL: String? = null
    var localPath: String? = null
    var voice2textStr: String? = null
}
