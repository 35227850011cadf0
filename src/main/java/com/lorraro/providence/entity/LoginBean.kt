/*
 * Gson target for a login response, with nullable profile and credit strings plus a TokenInfoBean
 * built from the TokenInfo object. Each @JvmField is read directly from Java, and its getter
 * without a field returns the same value under another name.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

class LoginBean {
    var ActiveOrderNumber: String? = null
    var Animal: String? = null
    @SerializedName("App") var app: String? = null
    @SerializedName("Balance") var balance: String? = null
    @SerializedName("CellPhone") var cellPhone: String? = null
    var ChatCode: String? = null
    @SerializedName("Credit") var credit: String? = null
    var Email: String? = null
    /**
     * A nullable Boolean, so a missing Faceverify key leaves null rather than false.
     */
    @SerializedName("Faceverify") var faceverify: Boolean? = null
    var IsRegister: String? = null
    @JvmField @SerializedName("NickName") var nickName: String? = null
    val NickName get() = nickName
    @JvmField @SerializedName("PhotoURL") var photoURL: String? = null
    val PhotoURL get() = photoURL
    @JvmField @SerializedName("Service") var service: String? = null
    val Service get() = service
    @JvmField @SerializedName("Source") var source: String? = null
    val Source get() = source
    var TokenInfo: TokenInfoBean? = null
    @JvmField @SerializedName("UID") var uID: String? = null
    val uid get() = uID
    val UID get() = uID
    var UnpaidOrderNumber: String? = null
    var openid: String? = null
    /**
     * These "0" defaults stay when their keys are absent, because Gson uses the no-argument
     * constructor.
     */
    @SerializedName("Utype") var utype: String? = "0"
    @SerializedName("Status") var status: String? = "0"
    var TotalCredit: String? = "0"
    @SerializedName("UserRank") var userRank: String? = "0"
    var AddCredit: String? = "0"

    /**
     * These fields have no SerializedName, so JSON keys must match their snake_case names exactly.
     */
    class TokenInfoBean {
        var token: String? = null
        var refresh_token: String? = null
        var old_token: String? = null
        var expires_time: String? = "0"
        var timestamp: String? = "0"
    }
}
