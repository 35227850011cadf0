package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

/**
 * 可更换的老师
 */
class UpdateMasterBean {
    @SerializedName("ByName") var byName: String? = null
    var UID: String? = null
    var DPID: String? = null
}
