package com.lorraro.providence.entity

class LoginBean {
    var ActiveOrderNumber: String? = null
    var Animal: String? = null
    var App: String? = null
    var Balance: String? = null
    var CellPhone: String? = null
    var ChatCode: String? = null
    var Credit: String? = null
    var Email: String? = null
    /**
     * Nullable Boolean, so null (unset) is distinct from false.
     */
    var Faceverify: Boolean? = null
    var IsRegister: String? = null
    var NickName: String? = null
    var PhotoURL: String? = null
    var Service: String? = null
    var Source: String? = null
    var TokenInfo: TokenInfoBean? = null
    var UID: String? = null
    var UnpaidOrderNumber: String? = null
    var openid: String? = null
    /**
     * These five start as "0" rather than null, yet remain nullable strings that must be parsed
     * before arithmetic.
     */
    var Utype: String? = "0"
    var Status: String? = "0"
    var TotalCredit: String? = "0"
    var UserRank: String? = "0"
    var AddCredit: String? = "0"

    class TokenInfoBean {
        var token: String? = null
        var refresh_token: String? = null
        var old_token: String? = null
        /**
         * Both time fields are strings defaulting to "0".
         */
        var expires_time: String? = "0"
        var timestamp: String? = "0"
    }
}
