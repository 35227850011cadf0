package com.lorraro.providence.entity

import java.io.Serializable

/**
 * 直播申请详情（可作为 Intent 参数传递）；theme 为空表示未申请过
 */
class LiveApplyDetailBean : Serializable {
    var lid: String? = null
    var theme: String? = null
    var category: String? = null
    var startDate: String? = null
    var priceStr: String? = null
    var prompt: String? = null
    var notice: String? = null
    var conclusions: String? = null
    var button: ButtonBean? = null

    class ButtonBean : Serializable {
        var name: String? = null
        var color: String? = null
        var action: String? = null
    }
}
