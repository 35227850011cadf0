package com.lorraro.providence.entity

/**
 * 排行榜：type 为榜单分类，list 为上榜老师
 */
class RankDataNewBean {
    var type: ArrayList<TypeBean?>? = null
    var list: ArrayList<MasterListBean.ListBean>? = null

    class TypeBean {
        var name: String? = null
        var icon: String? = null
    }
}
