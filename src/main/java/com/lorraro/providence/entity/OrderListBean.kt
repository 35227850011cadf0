/*
 * Holds one page of orders: pages plus rows that may be null. Each row uses the same
 * field-plus-alias pattern as the order detail: a @JvmField field filled through @SerializedName,
 * with a read-only property named like the key. The fields after the existing goods-order comment
 * use snake_case or plain names and match keys by field name.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

/**
 * 订单列表
 */
class OrderListBean {
    /**
     * pages defaults to 0 when the key is absent.
     */
    var pages: Int = 0
    var list: ArrayList<ListBean?>? = null

    class ListBean {
        @JvmField @SerializedName("DOID") var dOID: String? = null
        val DOID get() = dOID
        var MUID: String? = null
        @JvmField @SerializedName("UID") var uID: String? = null
        val UID get() = uID
        @JvmField @SerializedName("DPName") var dPName: String? = null
        val DPName get() = dPName
        @JvmField @SerializedName("DOName") var dOName: String? = null
        val DOName get() = dOName
        @SerializedName("Status") var status: String? = null
        @SerializedName("PhotoURL") var photoURL: String? = null
        @SerializedName("Amount") var amount: String? = null
        @SerializedName("Rank") var rank: String? = null
        var rankTitle: String? = null
        var delayedPrice: String? = null
        @SerializedName("CreateTime") var createTime: String? = null
        @SerializedName("PlanAmount") var planAmount: String? = null
        var payAmount: String? = null
        var isShowDelayedChat: String? = null
        /**
         * Display flags are nullable strings, and isShowReivew keeps this exact spelling as its
         * key.
         */
        var isShowReivew: String? = null
        var isShowShare: String? = null
        var reportTags: ArrayList<String>? = null
        /**
         * A text with its color, filled from the keys Text and Color.
         */
        var expireDateStr: ExpireDateStr? = null
        // 商品订单（管理员）
        var soid: String? = null
        var statusName: String? = null
        var remark: String? = null
        var express_num: String? = null
        var total_money: String? = null
        /**
         * Goods lines reuse DecorationsGoodsItemBean.Data.
         */
        var data: ArrayList<DecorationsGoodsItemBean.Data>? = null
        @SerializedName("Sex") var sex: String? = null

        /**
         * Lower-case aliases: doid goes through DOID to dOID, muid reads MUID, and uid reads uID;
         * none of them hold state.
         */
        val doid get() = DOID
        val muid get() = MUID
        val uid get() = uID
        /**
         * DPID is a mutable field declared among the aliases, and dpid only returns it.
         */
        var DPID: String? = null
        val dpid get() = DPID
    }

    /**
     * Both values come from capitalized keys and stay null when absent.
     */
    class ExpireDateStr {
        @SerializedName("Text") var text: String? = null
        @SerializedName("Color") var color: String? = null
    }
}
