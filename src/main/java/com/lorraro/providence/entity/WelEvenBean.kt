/*
 * Pairs an integer code with an untyped payload, so receivers must cast bean.
 */
package com.lorraro.providence.entity

class WelEvenBean {
    var code: Int = 0
    var bean: Any? = null
}
