/*
 * Gson-mapped product info whose string fields start empty; uid, UID and ByName read the same
 * backing fields as uID and byName.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

class ProductInfoBean {
    @JvmField @SerializedName("UID") var uID: String = ""
    val uid get() = uID
    val UID get() = uID
    @JvmField @SerializedName("ByName") var byName: String = ""
    val ByName get() = byName
    @SerializedName("Summary") var summary: String = ""
    var ShowImage: String = ""
    @SerializedName("Dpid") var dpid: String = ""
}
