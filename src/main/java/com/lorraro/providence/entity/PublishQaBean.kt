/*
 * Gson fills the credit from key Credit, the categories from key Category, and rewardList by name;
 * category entries may be null, and every credit stays a string.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

/**
 * 发帖：剩余太极铢、可选分类与悬赏档位
 */
class PublishQaBean {
    @SerializedName("Credit") var credit: String? = null
    @SerializedName("Category") var category: ArrayList<CategoryBean?>? = null
    var rewardList: ArrayList<RewardBean>? = null

    class CategoryBean {
        /**
         * The iD field takes the key ID, and the ID property only returns it.
         */
        @JvmField @SerializedName("ID") var iD: String? = null
        val ID get() = iD
        @SerializedName("Name") var name: String? = null
    }

    class RewardBean {
        @SerializedName("Credit") var credit: String? = null
        var explain: String? = null
    }
}
