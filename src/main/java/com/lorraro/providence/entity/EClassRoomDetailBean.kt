/*
 * Academy home page data parsed by Gson. Banners reuse SystemInfoBean.BannerBean, the feed reuses
 * MasterSayBean, and category entries may be null.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 学院首页：轮播、课程分类、老师说
 */
class EClassRoomDetailBean {
    @SerializedName("Banner") var banner: ArrayList<SystemInfoBean.BannerBean>? = null
    var cateList: ArrayList<CateListBean?>? = null
    var communityList: ArrayList<MasterSayBean>? = null

    class CateListBean {
        var catId: String? = null
        var catName: String? = null
    }

    /**
     * 课程（可作为 Intent 参数传递）
     */
    class VideoDataBean : Serializable {
        @SerializedName("CID") var cID: String? = null
        /**
         * cid is a read-only alias; its getter getCid differs in case from cID's getCID, so both
         * exist side by side.
         */
        val cid get() = cID
        @SerializedName("Title") var title: String? = null
        @SerializedName("Type") var type: String? = null
        @SerializedName("Summary") var summary: String? = null
        @SerializedName("ByName") var byName: String? = null
        @SerializedName("PhotoUrl") var photoUrl: String? = null
        @SerializedName("Price") var price: String? = null
        /**
         * These three have no SerializedName, so their JSON keys must match the property names
         * exactly.
         */
        var buyNum: String? = null
        var courseNum: String? = null
        var formatCreateTime: String? = null
    }
}
