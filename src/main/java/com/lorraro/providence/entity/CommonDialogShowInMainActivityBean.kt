/*
 * @JvmField leaves the fields without getters, so getType and getData give Java-style accessors
 * without a clash.
 */
package com.lorraro.providence.entity

/**
 * 需要在首页弹出的通用弹窗：type 区分弹窗，data 为附带数据
 */
class CommonDialogShowInMainActivityBean {
    @JvmField
    var type: Int = 0
    @JvmField
    var data: Any? = null

    fun getType() = type
    fun getData() = data
}
