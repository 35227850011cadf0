/*
 * Holds goods detail with cart count, notices and share texts; notice reuses
 * StoreHomeBean.NoticeBean, and all keys match field names.
 */
package com.lorraro.providence.entity

/**
 * 商品详情：multiple_attr 为规格分组，data 为可选项
 */
class StoreGoodsDetailBean {
    var goods: GoodsBean? = null
    var cartnumber: String? = null
    var notice: ArrayList<StoreHomeBean.NoticeBean>? = null
    /**
     * Each attribute group has a name and options that may be null.
     */
    var multiple_attr: ArrayList<MultipleAttrBean?>? = null
    var shareTitle: String? = null
    var shareDesc: String? = null
    var shareURL: String? = null
    var shareIMG: String? = null

    class GoodsBean {
        var sid: String? = null
        var name: String? = null
        var price: String? = null
        var thumb: String? = null
    }

    class MultipleAttrBean {
        var attr_name: String? = null
        var data: ArrayList<GoodsDataBean?>? = null
    }

    class GoodsDataBean {
        /**
         * Every option keeps its value, image and price as strings, with no numeric parsing here.
         */
        var paid: String? = null
        var attr_value: String? = null
        var attr_img: String? = null
        var attr_price: String? = null
    }
}
