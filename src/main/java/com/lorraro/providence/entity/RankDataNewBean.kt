/*
 * Tabs come from key Type and may hold null entries, while rows reuse MasterListBean.ListBean.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

/**
 * 排行榜：type 为榜单分类，list 为上榜老师
 */
class RankDataNewBean {
    @SerializedName("Type") var type: ArrayList<TypeBean?>? = null
    var list: ArrayList<MasterListBean.ListBean>? = null

    class TypeBean {
        @SerializedName("Name") var name: String? = null
        var icon: String? = null
    }
}
