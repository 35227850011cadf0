/*
 * Gson model for a page of order reviews. It holds the review list, the page count, three text
 * fields and a nested summary whose capitalized JSON keys map to fields.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class AllOrderReviewBean {
    var list: ArrayList<MasterInfoBean.ReviewsBean>? = null
    var minfo: MinfoBean? = null
    var pages = 0
    @SerializedName("ShareOrderSuccess") var shareOrderSuccess= ""
    @SerializedName("ShareOrderRefuse") var shareOrderRefuse= ""
    @SerializedName("Title") var title= ""

    class MinfoBean {
        @SerializedName("Accuracy") var accuracy: String? = null
        /**
         * byName is exposed as a public Java field, and ByName reads the same value under a
         * capitalized name.
         */
        @JvmField @SerializedName("ByName") var byName: String? = null
        val ByName get() = byName
        @SerializedName("Manner") var manner: String? = null
        @SerializedName("Respond") var respond: String? = null
    }
}
