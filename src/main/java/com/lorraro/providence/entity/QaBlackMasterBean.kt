/*
 * uid and avatar match by field name, while name comes from the key Name.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

/**
 * 发帖时屏蔽的老师
 */
class QaBlackMasterBean {
    var uid: String? = null
    @SerializedName("Name") var name: String? = null
    var avatar: String? = null
}
