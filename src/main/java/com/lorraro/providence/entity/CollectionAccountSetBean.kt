/*
 * Guide content for setting up a collection account: a title plus QR and guide image strings.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

/**
 * 收款账户设置引导
 */
class CollectionAccountSetBean {
    @SerializedName("Title") var title: String? = null
    var QRImg: String? = null
    var guideImg: String? = null
}
