/*
 * A jump target whose two fields are public through @JvmField, so no getters are generated and the
 * explicit getPagetype and getIdSTR add getter-style access without a signature clash.
 */
package com.lorraro.providence.entity

import java.io.Serializable

/**
 * 推送/广告跳转：pagetype 为页面类型，idSTR 为附带的 id
 */
class NotificationBean : Serializable {
    @JvmField
    var pagetype: String? = null
    @JvmField
    var idSTR: String? = null

    fun getPagetype() = pagetype
    fun getIdSTR() = idSTR
}
