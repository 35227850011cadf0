package com.lorraro.providence.entity

/**
 * IsVerify is text, not a Boolean, so compare it as a string.
 */
class IsVerifyBean {
    var IsVerify: String? = null
}
