/*
 * Holds one nullable times string that stays null until it is set.
 */
package com.lorraro.providence.entity

class DurationBean {
    var times: String? = null
}
