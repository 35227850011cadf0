package com.lorraro.providence.entity

/**
 * 老师接单设置：各开关为 "1" 时开启
 */
class MasterSetBean {
    var IsOrder: String? = null
    var IsBusy: String? = null
    var IsXinke: String? = null
}
