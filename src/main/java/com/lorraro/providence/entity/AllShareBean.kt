/*
 * Gson model for a page of shared orders. It holds the page count, the list and five text fields
 * whose names come from capitalized JSON keys.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

class AllShareBean {
    var pages = 0
    var list: ArrayList<MainBean.ShareBean?>? = null
    @SerializedName("ShareOrderSuccess") var shareOrderSuccess= ""
    @SerializedName("ShareOrderSuccessTwo") var shareOrderSuccessTwo= ""
    @SerializedName("ShareOrderRefuse") var shareOrderRefuse= ""
    @SerializedName("ShareOrderChange") var shareOrderChange= ""
    @SerializedName("ShareOrderChangeTwo") var shareOrderChangeTwo= ""
}
