package com.lorraro.providence.entity

import java.io.Serializable

/**
 * 学院首页：轮播、课程分类、老师说
 */
class EClassRoomDetailBean {
    var banner: ArrayList<SystemInfoBean.BannerBean>? = null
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
        var cID: String? = null
        var title: String? = null
        var type: String? = null
        var summary: String? = null
        var byName: String? = null
        var photoUrl: String? = null
        var price: String? = null
        var buyNum: String? = null
        var courseNum: String? = null
        var formatCreateTime: String? = null
    }
}
