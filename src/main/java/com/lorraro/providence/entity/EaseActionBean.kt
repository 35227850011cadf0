/*
 * Serializable holder whose JumpAddressUrl and PageType come from those JSON keys via Gson, while
 * the other fields use their own names as keys.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class EaseActionBean:Serializable{
    var id: String? = null
    var titles: String? = null
    var images: String? = null
    var introduction: String? = null
    @SerializedName("JumpAddressUrl") var jumpAddressUrl: String? = null
    @SerializedName("PageType") var pageType: String? = null
}
