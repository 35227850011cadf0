/*
 * Gson model of a special offer; every field is a nullable string that starts as null, and mid
 * aliases MID.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

class SpecialOfferBean {

    var id: String? = null
    var MID: String? = null
    val mid get() = MID
    @SerializedName("Title") var title: String? = null
    @SerializedName("Summary") var summary: String? = null
    @SerializedName("PhotoUrl") var photoUrl: String? = null
    @SerializedName("EndTime") var endTime: String? = null
    @SerializedName("Type") var type: String? = null
    var images: String? = null
    var titles: String? = null
    var introduction: String? = null
    @SerializedName("Url") var url: String? = null
    @SerializedName("Source") var source: String? = null
    /**
     * Kept as a string, not a boolean.
     */
    @SerializedName("IsEnd") var isEnd: String? = null
    @SerializedName("PageType") var pageType: String? = null
    @SerializedName("JumpAddressUrl") var jumpAddressUrl: String? = null //跳转外链接
}
