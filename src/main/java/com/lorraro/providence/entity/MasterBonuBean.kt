package com.lorraro.providence.entity

class MasterBonuBean {
    var ID: String? = null
    var Amount: String? = null     //  多少钱,
    var Balance: String? = null     //  余额,
    var PayType: String? = null     //  支付方式,
    /**
     * Nullable, so an absent key stays null instead of becoming 0.
     */
    var IsGotoPay: Int? = null     //  是否去支付,
    override fun toString(): String {
        return "MasterBonuBean(ID=$ID, Amount=$Amount, Balance=$Balance, PayType=$PayType)"
    }


}
