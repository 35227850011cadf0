/*
 * Holds one dialing-code entry as a display name and a code string.
 */
package com.lorraro.providence.entity

/**
 * 手机号国家/地区区号
 */
class AreaListBean {
    var name: String? = null
    var code: String? = null
}
