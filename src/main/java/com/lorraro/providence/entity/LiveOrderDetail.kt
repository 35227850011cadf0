/*
 * Birthday and Sex map from capitalized keys, and photos is a list of strings. records and the
 * viewed user both reuse LiveRoomInfoBean.LianMaiListBean.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

/**
 * 直播间连麦订单：单个订单的资料，或按 lid 查询时的订单列表 records
 */
class LiveOrderDetail {
    @SerializedName("Birthday") var birthday: String? = null
    @SerializedName("Sex") var sex: String? = null
    var photos: ArrayList<String>? = null
    var records: ArrayList<LiveRoomInfoBean.LianMaiListBean>? = null
    /** 页面上被查看的连麦用户 */
    var liveOrderUseLianmaiBean: LiveRoomInfoBean.LianMaiListBean? = null
}
