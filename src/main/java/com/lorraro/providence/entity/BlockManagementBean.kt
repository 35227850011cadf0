/*
 * Gson model for one blocked user, read from capitalized JSON keys. Several fields also have alias
 * getters.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

class BlockManagementBean {
    /**
     * id and ID are both read-only aliases returning this same iD value.
     */
    @JvmField @SerializedName("ID") var iD: String?=null
    val id get() = iD
    val ID get() = iD
    @SerializedName("BlackUid") var blackUid: String?=null
    @SerializedName("CreateTime") var createTime: String?=null
    @JvmField @SerializedName("NickName") var nickName: String?=null
    val NickName get() = nickName
    @JvmField @SerializedName("PhotoURL") var photoURL: String?=null
    val PhotoURL get() = photoURL
}
