/*
 * Holds the shop home data; KaiyuntuiClassBean is not referenced by this class, but
 * OpenLuckBean.wuxingShop reuses it.
 */
package com.lorraro.providence.entity

/**
 * 商城首页/分类：category 分类，notice 公告，cartnumber 购物车数量
 */
class StoreHomeBean {
    var cartnumber: String? = null
    var notice: ArrayList<NoticeBean>? = null
    /**
     * Category entries may be null, so each needs a check before use.
     */
    var category: ArrayList<CategoryClassBean?>? = null

    class NoticeBean {
        var title: String? = null
        var url: String? = null
    }

    class CategoryClassBean {
        var scid: String? = null
        var catname: String? = null
    }

    class KaiyuntuiClassBean {
        var sid: String? = null
        var name: String? = null
        var thumb: String? = null
        var price: String? = null
        var order_count: String? = null
    }
}
