/*
 * Live application details mapped by Gson, kept Serializable so the whole bean can travel in an
 * Intent; the nested button holds a name, a color and an action.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 直播申请详情（可作为 Intent 参数传递）；theme 为空表示未申请过
 */
class LiveApplyDetailBean : Serializable {
    var lid: String? = null
    var theme: String? = null
    @SerializedName("Category") var category: String? = null
    @SerializedName("StartDate") var startDate: String? = null
    var priceStr: String? = null
    @SerializedName("Prompt") var prompt: String? = null
    var notice: String? = null
    var conclusions: String? = null
    var button: ButtonBean? = null

    /**
     * Must stay Serializable as well, or writing the outer bean fails whenever button is set.
     */
    class ButtonBean : Serializable {
        @SerializedName("Name") var name: String? = null
        @SerializedName("Color") var color: String? = null
        var action: String? = null
    }
}
