/*
 * Three optional lists sharing element type T, each null until set.
 */
package com.lorraro.providence.entity

class UpdateListBean<T> {
    var list: ArrayList<T>? = null
    var otherList: ArrayList<T>? = null
    var noBirthdayList: ArrayList<T>? = null
}
