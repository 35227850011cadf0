package com.lorraro.providence.entity

class WelfareBagResultBean {
    var ID: Int? = null
    /**
     * Amounts are Double, so arithmetic on them carries floating-point rounding. Null means the
     * value was never set.
     */
    var Amount: Double? = null
    var Balance: Double? = null
    var PayType: String? = null
    var ReceiveAmount: Double? = null

    override fun toString(): String {
        return "MasterBonuBean(ID=$ID, Amount=$Amount, Balance=$Balance, PayType=$PayType, ReceiveAmount=$ReceiveAmount)"
    }
}
