/*
 * Recharge data holding the balance, the coin value and tier entries that may be null.
 * CoinInnerBean is an inner class, so each tier holds a reference to a CoinBean.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

/**
 * 充值：当前余额、太极铢与可选的充值档位
 */
class CoinBean {
    @SerializedName("Balance") var balance: String? = null
    var coin: String? = null
    var list: ArrayList<CoinInnerBean?>? = null

    inner class CoinInnerBean {
        @SerializedName("Amount") var amount: String? = null
        var coin: String? = null
    }
}
