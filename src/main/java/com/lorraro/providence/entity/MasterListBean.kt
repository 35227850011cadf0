/*
 * Gson reads a paged list of people into this class: a page count, the list entries, an info block
 * and a second list used in post details. Each ListBean keeps the listing fields as nullable text
 * except rank. It adds computed aliases so a consulting screen can read the same data under other
 * names without copying it. Equality in the outer bean and in each entry is by instance.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

/**
 * 大盟哥列表
 */
class MasterListBean {
    /**
     * Stays 0 when the JSON has no pages key; Gson matches pages, list, info and bbsChooseMaster
     * by their field names.
     */
    var pages: Int = 0
    var list: ArrayList<ListBean>? = null
    var info: InfoB? = null
    var bbsChooseMaster: List<ListBean>? = null  // 帖子详情中选择的大盟哥

    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }

    class InfoB {
        @JvmField @SerializedName("DPName") var dPName: String? = null //产品名称，测试用
        val DPName get() = dPName
        val dpName get() = dPName
        @SerializedName("DisabilityPrompt") var disabilityPrompt: String? = null
    }

    /**
     * One list entry; callers read either the JSON-named fields or the aliases at the end, which
     * share the same backing fields.
     */
    class ListBean {
        /**
         * {"UID":"11"
         * ,"MScore":"38.00"
         * ,"Torder":"1005"
         * ,"PhotoURL":"/Upload/PhotoURL/11.jpg?ver=20170622162000"
         * ,"IsVerify":"N"
         * ,"Rank":"9"
         * ,"RankName":"紫薇"
         * ,"ByName":"ZT0005"
         * ,"Title":"风向标级"
         * ,"FansNum":"237"
         * }
         */

        @JvmField @SerializedName("UID") var uID: String? = null  //大盟哥id
        val uid get() = uID
        val UID get() = uID
        /**
         * Matched by its field name GPSmap and kept as raw coordinate text.
         */
        var GPSmap: String? = null  //坐标
        @JvmField @SerializedName("MScore") var mScore: String? = null  //关注热度
        val MScore get() = mScore
        @SerializedName("Torder") var torder: String? = null  //总接单数
        @JvmField @SerializedName("PhotoURL") var photoURL: String? = null  //头像
        val PhotoURL get() = photoURL
        @JvmField @SerializedName("Resume") var resume: String? = null  //个人简介
        val Resume get() = resume
        @JvmField @SerializedName("IsVerify") var isVerify: String? = null  //是否签约 'Y':已签约 'N':未签约
        val IsVerify get() = isVerify
        /**
         * Non-null with a default of "0", so an entry without a Rank key still yields "0" through
         * both rank and level.
         */
        @SerializedName("Rank") var rank: String = "0"  //命盘等级
        @SerializedName("RankName") var rankName:String? = null  //等级名称
        @JvmField @SerializedName("ByName") var byName: String? = null  //大盟哥真名
        val ByName get() = byName
        @SerializedName("IsBusy") var isBusy: String? = null  //忙碌状态 1闲置
        @SerializedName("IsNew") var isNew: String? = null  //1新盟哥
        @SerializedName("Title") var title: String? = null  //职称
        @SerializedName("FansNum") var fansNum: String? = null  //粉丝数量
        @SerializedName("ZuiXiangPrice") var zuiXiangPrice: String? = null  //咨询费
        @SerializedName("Featured") var featured: String? = null  //简介
        @SerializedName("Price") var price: String? = null  //价格
        @JvmField @SerializedName("DPID") var dPID: String? = null  //服务产品ID
        val dpid get() = dPID
        val DPID get() = dPID
        @SerializedName("MasterBonus") var masterBonus: String? = null  //大盟哥红包金额
        @SerializedName("OriginalPrice") var originalPrice: String? = null  //产品服务原价
        @SerializedName("PraiseVoteNumber") var praiseVoteNumber: String? = null  //已匹配数量
        @SerializedName("DisagreeVoteNumber") var disagreeVoteNumber: String? = null  //未匹配数量
        @JvmField @SerializedName("NickName") var nickName: String? = null  //玩法名称
        val NickName get() = nickName
        @SerializedName("RemarkName") var remarkName: String? = null  //个性签名
        /**
         * Matched by its field name, so the JSON key must be exactly IsDisability.
         */
        var IsDisability:String? = null  //是否残疾
        // 咨询页用的名字
        val dpId get() = dPID; val icon get() = photoURL; val level get() = rank
        val askPrice get() = price; val name get() = byName; val type get() = title

        /**
         * Identity equality, so list operations such as contains or indexOf match only the same
         * instance.
         */
        override fun equals(other: Any?): Boolean {
            return super.equals(other)
        }

        override fun hashCode(): Int {
            return super.hashCode()
        }
    }




}
