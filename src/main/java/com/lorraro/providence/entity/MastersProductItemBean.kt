package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

/**
 * 老师的服务项目；isSelect 为页面上的勾选
 */
class MastersProductItemBean {
    var PMID: String? = null
    var DPID: String? = null
    var DPName: String? = null
    @SerializedName("Price") var price: String? = null
    var isSelect: Boolean = false
}
