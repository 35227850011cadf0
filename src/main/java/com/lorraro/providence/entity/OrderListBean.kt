package com.lorraro.providence.entity

/**
 * 订单列表
 */
class OrderListBean {
    var pages: Int = 0
    var list: ArrayList<ListBean>? = null

    class ListBean {
        var DOID: String? = null
        var MUID: String? = null
        var UID: String? = null
        var DPName: String? = null
        var DOName: String? = null
        var status: String? = null
        var photoURL: String? = null
        var amount: String? = null
        var rank: String? = null
        var rankTitle: String? = null
        var delayedPrice: String? = null
        var createTime: String? = null
        var planAmount: String? = null
        var payAmount: String? = null
        var isShowDelayedChat: String? = null
        var isShowReivew: String? = null
        var isShowShare: String? = null
        var reportTags: ArrayList<String>? = null
        var expireDateStr: ExpireDateStr? = null
        // 商品订单（管理员）
        var soid: String? = null
        var statusName: String? = null
        var remark: String? = null

        val doid get() = DOID
        val muid get() = MUID
    }

    class ExpireDateStr {
        var text: String? = null
        var color: String? = null
    }
}
