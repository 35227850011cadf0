/*
 * duration is declared in the body, so equals, hashCode and copy ignore it.
 */
package com.lorraro.providence.entity

data class ItemBean(
    var text: String? = null,
    var type: Int = 0,
    var colorText: String? = null,
    var color: Int = 0
) {
    var duration: String? = null
}
