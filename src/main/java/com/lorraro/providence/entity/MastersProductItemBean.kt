package com.lorraro.providence.entity

/**
 * 老师的服务项目；isSelect 为页面上的勾选
 */
class MastersProductItemBean {
    var PMID: String? = null
    var DPName: String? = null
    var price: String? = null
    var isSelect: Boolean = false
}
