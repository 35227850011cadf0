/*
 * Holds a virtual-number lookup result, with keys that match the property names, and derives a
 * display number by dropping a leading 86 from number.
 */
package com.lorraro.providence.entity

class VirtualTelephoneBean {
    var message: String? = null
    var number: String? = null
    var realPhone: String? = null

    /**
     * 返回截取  86 后的号码
     */
    @JvmName("realPhoneOrEmpty") fun getRealPhone(): String {
        if (number == null || number!!.isEmpty()) {
            return ""
        }
        if (number!!.startsWith("86")) {
            if (number!!.length > 2) {
                return number!!.substring(2, number!!.length)
            }
        }
        // number is non-null here because the null case returned at the first check.
        return number as String
    }
}
