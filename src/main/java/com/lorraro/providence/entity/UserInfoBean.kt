/*
 * Holds a user profile read from JSON: rank, id, user type, nickname, photo and remark name.
 * Capitalized aliases return the @JvmField values, so Java calls getUID() or getNickName().
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

class UserInfoBean {
    /**
     * A boxed Int, so null means UserRank was missing; the separate rank field carries a medal
     * level as a string.
     */
    @SerializedName("UserRank") var userRank: Int? = null
    @JvmField @SerializedName("UID") var uID: String? = null
    val uid get() = uID
    /**
     * Both uid and UID return uID, giving Java getUid() and getUID().
     */
    val UID get() = uID
    @SerializedName("Utype") var utype // 1 老师  2 老生
            : String? = null
    @JvmField @SerializedName("NickName") var nickName: String? = null
    val NickName get() = nickName
    @SerializedName("Rank") var rank //1= 铜牌,  2= 银牌, 3= 金牌, 4= 钻石, 5= 皇冠
            : String? = null
    @JvmField @SerializedName("PhotoURL") var photoURL: String? = null
    val PhotoURL get() = photoURL
    @SerializedName("RemarkName") var remarkName: String? = null
}
