/*
 * Gson reads a bonus page into these classes: the current stage amount, referral count, rule text
 * and payment type, plus a list of requirement items. Each requirement item has an ID, a title and
 * a completion flag. It also has an isCheck flag that starts as false.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

class MasterBonusBean {

    /**
     * TuiAmount : 当前列表正在升级的红包（阶段红包）金额 ,
     * ID : 0,
     * PayType : 支付方式 wxapp微信支付,weixin公众号支付
     * TuiNumber : 当前大盟哥的推荐盟友数
     * RuleText : 规则说明
     * TuiBonusAmount : 当前大盟哥奖励金
     * RequirementList : [{"ID":1,"Title":"15位推广","IsComplete":0},{"ID":2,"Title":"2件盟亲服务","IsComplete":0}]
     */

    @SerializedName("TuiAmount") var tuiAmount: String? = null
    var TuiBonusAmount: String? = null
    @JvmField @SerializedName("ID") var iD: String? = null
    val ID get() = iD
    @SerializedName("PayType") var payType: String? = null
    @SerializedName("TuiNumber") var tuiNumber: String? = null
    @SerializedName("RuleText") var ruleText: String? = null

    @SerializedName("RequirementList") var requirementList: List<RequirementListBean>? = null


    class RequirementListBean {
        @JvmField @SerializedName("ID")
        var iD: Int = 0
        val id get() = iD
        val ID get() = iD
        @SerializedName("Title")
        var title: String? = null
        @SerializedName("IsComplete")
        var isComplete: Int = 0

        /**
         * Gson sets this only if the JSON has an isCheck key; otherwise it stays false.
         */
        var isCheck: Boolean = false

        /**
         * Prints ID, title and isComplete; isCheck is not included.
         */
        override fun toString(): String {
            return "DataBean(iD=$iD, title=$title, isComplete=$isComplete)"
        }
    }

}
