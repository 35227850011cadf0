/*
 * A master's service entry with a price string. The DPID and DPName aliases read the dPID and
 * dPName fields.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

/**
 * 老师的服务项目；isSelect 为 "1" 时开启
 */
class MastersProductItemBean {
    var PMID: String? = null
    @JvmField @SerializedName("DPID") var dPID: String? = null
    val DPID get() = dPID
    @JvmField @SerializedName("DPName") var dPName: String? = null
    val DPName get() = dPName
    @SerializedName("Price") var price: String? = null
    var isSelect: String? = null
}
