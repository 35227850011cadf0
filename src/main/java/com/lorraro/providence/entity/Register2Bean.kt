/*
 * Exposes UnpaidOrderNumber both as a public field and through getUnpaidOrderNumber.
 */
package com.lorraro.providence.entity

class Register2Bean {
    @JvmField
    var UnpaidOrderNumber: String? = null

    fun getUnpaidOrderNumber() = UnpaidOrderNumber
}
