package com.lorraro.providence.entity

/**
 * 收款账户设置引导
 */
class CollectionAccountSetBean {
    var title: String? = null
    var QRImg: String? = null
    var guideImg: String? = null
}
