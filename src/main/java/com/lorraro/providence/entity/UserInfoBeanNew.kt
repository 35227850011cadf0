/*
 * Holds a user's identity as parsed by Gson. Each @SerializedName binds a capitalised JSON key to
 * a nullable property, which stays null when that key is absent.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

class UserInfoBeanNew {
    @JvmField @SerializedName("UID") var uID: String? = null//用户唯一标识
    val uid get() = uID
    val UID get() = uID
    @JvmField @SerializedName("NickName") var nickName: String? = null//用户名称
    val NickName get() = nickName
    @JvmField @SerializedName("PhotoURL") var photoURL: String? = null//用户头像
    val PhotoURL get() = photoURL
    @SerializedName("Rank") var rank: String? = null//用户等级
    @SerializedName("Utype") var utype:String?=null
    @SerializedName("RemarkName") var remarkName: String? = null//用户名称
    @SerializedName("UserRank") var userRank: String? = null//用户等级
}
