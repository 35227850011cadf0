/*
 * Holds a shared-order detail: the poster, content, big images, share texts, the master and
 * recommended products. Gson fills it, and productsList may contain null entries.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

/**
 * 晒单详情
 */
class ShareDetailBean {
    @JvmField @SerializedName("DPID") var dPID: String? = null
    val DPID get() = dPID
    @SerializedName("DPName") var dPName: String? = null
    val dpName get() = dPName
    @SerializedName("NickName") var nickName: String? = null
    @SerializedName("PhotoURL") var photoURL: String? = null
    @SerializedName("CreateTime") var createTime: String? = null
    @SerializedName("ShareContent") var shareContent: String? = null
    @SerializedName("BigImg") var bigImg: ArrayList<String>? = null
    @SerializedName("ShareTitle") var shareTitle: String? = null
    @SerializedName("ShareDesc") var shareDesc: String? = null
    @SerializedName("ShareURL") var shareURL: String? = null
    @SerializedName("MasterInfo") var masterInfo: MasterInfo? = null
    var productsList: ArrayList<Product?>? = null

    /**
     * UID returns uID and masterPhoto returns photoURL; neither alias stores anything.
     */
    class MasterInfo {
        @JvmField @SerializedName("UID") var uID: String? = null
        val UID get() = uID
        @SerializedName("ByName") var byName: String? = null
        @SerializedName("PhotoURL") var photoURL: String? = null
        val masterPhoto get() = photoURL
        @SerializedName("MScore") var mScore: String? = null
        @SerializedName("Title") var title: String? = null
    }

    /** 晒单里推荐的商品 */
    class Product {
        /**
         * gid and big_thumb match keys by their own names.
         */
        var gid: String? = null
        var big_thumb: String? = null
    }
}
