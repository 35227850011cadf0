/*
 * Holds the fortune page payload: birth data, a set of scores, and nested objects for WuXing,
 * Bazi, yearly and monthly luck text, shop categories, recommended goods, live rooms and H5 links.
 * Gson fills all of it, so every field is nullable and stays null when its key is missing. Scores
 * and indexes are kept as strings, and nothing here parses or checks them. Only LiveListBean
 * implements Serializable. The outer class and the other nested types do not, so they cannot go
 * into an Intent as Serializable extras.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 开运页：运势、八字、五行、推荐的直播与商品
 */
class OpenLuckBean {
    @SerializedName("Sex") var sex: String? = null
    @SerializedName("Birthday") var birthday: String? = null
    var wealthValue: String? = null
    var charmIndex: String? = null
    var stableIndex: String? = null
    var hillValue: String? = null
    var averageIndex: String? = null
    var wealthScore: String? = null
    var assistScore: String? = null
    var shengXiaoNoble: String? = null
    var shengXiaoBad: String? = null
    var shopEntrance: String? = null
    var wuXing: WuXing? = null
    var bazi: Bazi? = null
    var luckInfo: LuckInfo? = null
    var shopCate: ArrayList<ShopCate>? = null
    /**
     * Reuses StoreHomeBean.KaiyuntuiClassBean for goods rows, and any element may be null.
     */
    var wuxingShop: ArrayList<StoreHomeBean.KaiyuntuiClassBean?>? = null
    var liveList: ArrayList<LiveListBean>? = null
    var jumpH5Url: ArrayList<H5Bean>? = null

    /**
     * Five strings whose JSON keys are the field names exactly as written.
     */
    class WuXing {
        var JIN: String? = null
        var MU: String? = null
        var SHUI: String? = null
        var HUO: String? = null
        var TU: String? = null
    }

    /**
     * Eight Zi cells matched by field name; any of them may be null when its key is missing.
     */
    class Bazi {
        var YT: Zi? = null
        var YD: Zi? = null
        var MT: Zi? = null
        var MD: Zi? = null
        var DT: Zi? = null
        var DD: Zi? = null
        var HT: Zi? = null
        var HD: Zi? = null
    }

    /**
     * zi is matched by its own name, while color comes from the key Color.
     */
    class Zi {
        var zi: String? = null
        @SerializedName("Color") var color: String? = null
    }

    /**
     * years is matched by field name but month comes from the key Month; both lists may hold null
     * Content entries.
     */
    class LuckInfo {
        var yearsTitle: String? = null
        var yearsDate: String? = null
        var monthTitle: String? = null
        var monthDate: String? = null
        var years: ArrayList<Content?>? = null
        @SerializedName("Month") var month: ArrayList<Content?>? = null
    }

    class Content {
        @SerializedName("Content") var content: String? = null
    }

    class ShopCate {
        @SerializedName("Name") var name: String? = null
        var imageUrl: String? = null
    }

    /**
     * name, color and url come from capitalized keys, while images matches by name; all stay
     * strings.
     */
    class H5Bean {
        @SerializedName("Name") var name: String? = null
        var images: String? = null
        @SerializedName("Color") var color: String? = null
        @SerializedName("Url") var url: String? = null
    }

    /**
     * 直播（可作为 Intent 参数传递）
     */
    class LiveListBean : Serializable {
        @JvmField
        var LID: String? = null
        /**
         * lid and lID both return LID, so the two aliases always agree.
         */
        val lid get() = LID
        var theme: String? = null
        @SerializedName("ByName") var byName: String? = null
        @SerializedName("CoverUrl") var coverUrl: String? = null
        var coverColor: String? = null
        @SerializedName("Status") var status: String? = null
        var statusStr: String? = null
        var peopleNumber: String? = null
        @SerializedName("MasterTag") var masterTag: ArrayList<String>? = null
        /**
         * A nullable Boolean, so a missing key leaves null rather than false.
         */
        var upMic: Boolean? = null

        val lID get() = LID
    }
}
