package com.lorraro.providence.entity

/**
 * 发帖：剩余太极铢、可选分类与悬赏档位
 */
class PublishQaBean {
    var credit: String? = null
    var category: ArrayList<CategoryBean?>? = null
    var rewardList: ArrayList<RewardBean>? = null

    class CategoryBean {
        var ID: String? = null
        var name: String? = null
    }

    class RewardBean {
        var credit: String? = null
        var explain: String? = null
    }
}
