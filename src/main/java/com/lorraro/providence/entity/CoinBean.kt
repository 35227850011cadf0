package com.lorraro.providence.entity

/**
 * 充值：当前余额、太极铢与可选的充值档位
 */
class CoinBean {
    var balance: String? = null
    var coin: String? = null
    var list: ArrayList<CoinInnerBean?>? = null

    inner class CoinInnerBean {
        var amount: String? = null
        var coin: String? = null
    }
}
