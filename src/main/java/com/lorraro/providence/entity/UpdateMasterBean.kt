package com.lorraro.providence.entity

/**
 * 可更换的老师
 */
class UpdateMasterBean {
    var byName: String? = null
}
