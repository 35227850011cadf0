/*
 * Mutable integer width and height, both 0 until set.
 */
package com.lorraro.providence.entity

class MySize {
    var width: Int = 0
    var height: Int = 0
}
