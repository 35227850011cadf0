package com.lorraro.providence.entity

/**
 * Amount and Balance are strings, not numbers.
 */
class BmOrderBean {
    var ID: String? = null
    var Amount: String? = null
    var PayType: String? = null
    var Balance: String? = null
}
