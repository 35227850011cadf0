/*
 * Serializable receiver entry filled by Gson, with a local isCheck selection flag; UID/uid,
 * NickName and PhotoURL read the same fields.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class SelectReceiverBean : Serializable {
    var isCheck = false //是否选中
    @JvmField @SerializedName("UID") var uID = ""
    val UID get() = uID
    val uid get() = uID
    @JvmField @SerializedName("NickName") var nickName = ""
    val NickName get() = nickName
    @JvmField @SerializedName("PhotoURL") var photoURL = ""
    val PhotoURL get() = photoURL
    @SerializedName("CreateTime") var createTime = ""
}
