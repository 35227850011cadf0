/*
 * Holds a paged result: pages starts at 0 and list stays null until set, so callers must
 * null-check it.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

class GdzChangeListBean {
    var pages = 0
    var list: List<changeBean>? = null

    class changeBean {
        var id = ""
        @SerializedName("GoodThumb") var goodThumb = ""
        @SerializedName("GoodTitle") var goodTitle = ""
        @SerializedName("RealAmount") var realAmount = ""
    }
}
