/*
 * Models a red packet as returned by the server and parsed by Gson, together with its claim
 * requirements, the issuing master and two lists of claimers. The outer bean and every nested bean
 * implement Serializable, so the whole graph can go through Java serialization. Fields with
 * @SerializedName take capitalised JSON keys. The few without it already carry capitalised Kotlin
 * names, so under Gson's default naming their keys are those names. Read-only aliases such as
 * id/ID expose @JvmField values through JVM getters, and Gson skips them.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class WelfareBagBean : Serializable {

    /**
     * Nullable strings stay null when their key is absent. Int fields default to 0, so a missing
     * Type or Status reads as code 0.
     */
    @JvmField @SerializedName("ID") var iD: String? = null//红包ID
    val id get() = iD
    val ID get() = iD
    @JvmField @SerializedName("UID") var uID: String? = null//用户UID
    val uid get() = uID
    val UID get() = uID
    @SerializedName("Type") var type: Int = 0//类型(0:大师红包,1:合作红包)
    /**
     * Amount, AmountValue and SalesAmount stay as the strings delivered, so any arithmetic has to
     * parse them first.
     */
    @SerializedName("Amount") var amount: String? = null//红包金额
    @SerializedName("Number") var number: Int = 0//红包个数
    var Getway: Int = 0//记录包含渠道(0:订单派发,1:知米达奖励,2:约见大师分成)
    @SerializedName("AmountValue") var amountValue: String? = null//金额数值（合作红包、大师红包通用）
    @JvmField @SerializedName("PhotoURL") var photoURL: String? = null//头像
    val PhotoURL get() = photoURL
    var SalesAmount: String? = null//销售金额（合作红包、大师红包通用）
    @SerializedName("ReceiveNumber") var receiveNumber: Int = 0//已领取数
    @SerializedName("StartDate") var startDate: String? = null//开始时间
    @JvmField @SerializedName("Resume") var resume: String? = null//大师简介
    val Resume get() = resume
    @JvmField @SerializedName("ByName") var byName: String? = null//大师名称
    val ByName get() = byName
    @SerializedName("EndDate") var endDate: String? = null//结束时间
    @SerializedName("Extra") var extra: String? = null//菲普(合作红包、大师红包通用)
    var PayWay: Int = 0//0:广告费用(学员免费)/1:课程红包(面向所有人,用户设置金额)/2:大师红包,个数由大师设置/3:学员招聘奖励,会员免费',
    @SerializedName("Status") var status: Int = 0//状态(0:收领取,1:已领取,2:免费领取,3:该红包未开始,4:该红包已结束,5:您已分享用户,6:您不符合该红包领取条件,7:您已被免除该红包的领取资格)
    @SerializedName("RedPacketInfoType") var redPacketInfoType: Int = 0//首页新增红包样式下推信息类型，0:网页转跳，1:领取倒计时，2:预约倒计时 ,1,2用于广告红包提醒倒计时
    @SerializedName("RedPacketInfoID") var redPacketInfoID: String? = null
    @SerializedName("CreateTime") var createTime: String? = null//创建时间
    /**
     * Number, ReceiveNumber and RemainNumber are separate keys. Nothing here keeps RemainNumber
     * equal to Number minus ReceiveNumber.
     */
    @SerializedName("RemainNumber") var remainNumber: Int = 0//剩余个数
    @SerializedName("IsAttend") var isAttend: Int = 0//用户参与状态(0:未参与,1:参与但未领取,2:已领取,3:未被命中)
    @SerializedName("RedPacketNumber") var redPacketNumber: Int = 0//用户领取红包数量
    @SerializedName("ButtonText") var buttonText: String? = null//按钮文字
    var ReceivedText: String? = null//领取提示文字（已领取，还差n份才可领取）
    @SerializedName("NextRedPacketId") var nextRedPacketId: String? = null//下一个红包id
    @SerializedName("ShareTitle") var shareTitle: String? = null//分享标题
    @SerializedName("ShareDesc") var shareDesc: String? = null//分享描述
    @SerializedName("RegisterShare") var registerShare: String? = null//分享新人注册标题
    @SerializedName("ShareURL") var shareURL: String? = null//分享连接
    @SerializedName("ShareIMG") var shareIMG: String? = null//分享图标
    @SerializedName("RuleText") var ruleText: String? = null//规则
    /**
     * Requirement, PurchasedList and MasterPurchasedList stay null, not empty, when the JSON omits
     * them, so callers check for null before iterating.
     */
    @SerializedName("Requirement") var requirement: List<RequirementBean>? = null
    @SerializedName("MasterInfo") var masterInfo: MasterInfoBean? = null
    @SerializedName("PurchasedList") var purchasedList: List<PurchasedListBean>? = null
    var MasterPurchasedList: List<MasterPurchasedListBean>? = null

    /**
     * Prints most scalar fields plus the three lists. The photo, resume, byName, masterInfo,
     * shareIMG, registerShare, redPacketInfo*, redPacketNumber and nextRedPacketId fields are left
     * out. RequirementBean and PurchasedListBean have no toString override, so their entries print
     * in Object's default class@hash form.
     */
    override fun toString(): String {
        return "WelfareBagBean(ID=$iD, UID=$UID, Type=$type, Amount=$amount, Number=$number, Getway=$Getway, AmountValue=$amountValue, SalesAmount=$SalesAmount, ReceiveNumber=$receiveNumber, StartDate=$startDate, EndDate=$endDate, Extra=$extra, PayWay=$PayWay, Status=$status, CreateTime=$createTime, RemainNumber=$remainNumber, IsAttend=$isAttend, ButtonText=$buttonText, ReceivedText=$ReceivedText, ShareTitle=$shareTitle, ShareDesc=$shareDesc, ShareURL=$shareURL, RuleText=$ruleText, Requirement=$requirement, PurchasedList=$purchasedList, MasterPurchasedList=$MasterPurchasedList)"
    }


    /**
     * 要求
     */
    class RequirementBean : Serializable {
        /**
         * One claim condition. Its scalars default to null, 0, false or "" when the key is
         * missing.
         */
        @JvmField @SerializedName("ID") var iD: String? = null//编号
        val id get() = iD
        val ID get() = iD
        @SerializedName("Title") var title: String? = null//标题
        /**
         * Arrives as a string, not a boolean, so it is compared as text.
         */
        @SerializedName("IsComplete") var isComplete: String? = null//是否完成
        @SerializedName("SurplusStatus") var surplusStatus: Int = 0
        @SerializedName("RealPrice") var realPrice: Double = 0.0
        @SerializedName("ConditionType") var conditionType: Int = 0
        @SerializedName("ReceiveStatus") var receiveStatus: Int = 0
        @SerializedName("BtnText") var btnText: Int = 0
        /**
         * Because the name starts with "is", this property compiles to isAttendanceAward() and
         * setAttendanceAward() on the JVM.
         */
        @SerializedName("IsAttendanceAward") var isAttendanceAward: Boolean = false
        /**
         * Non-null, and it stays empty when the key is absent.
         */
        @SerializedName("CompleteUntouchID") var completeUntouchID: String = ""
    }

    /**
     * 大师信息
     */
    class MasterInfoBean : Serializable {
        @JvmField @SerializedName("UID") var uID: String? = null//编号
        val UID get() = uID
        @JvmField @SerializedName("ByName") var byName: String? = null//大师名称
        val ByName get() = byName
        @JvmField @SerializedName("PhotoURL") var photoURL: String? = null//头像
        val PhotoURL get() = photoURL
        @JvmField @SerializedName("Resume") var resume: String? = null//简介
        val Resume get() = resume
    }

    /**
     * 合作红包用户领取列表
     */
    class PurchasedListBean : Serializable {
        /**
         * One claimer row for a cooperative packet. It has the same shape as
         * MasterPurchasedListBean plus NickName.
         */
        @JvmField @SerializedName("ID") var iD: String? = null//领红包ID
        val id get() = iD
        val ID get() = iD
        @JvmField @SerializedName("UID") var uID: String? = null//用户ID
        val UID get() = uID
        @SerializedName("AmountValue") var amountValue: String? = null//红包平均价
        @SerializedName("Type") var type: Int = 0//类型
        @JvmField @SerializedName("ByName") var byName: String? = null
        val ByName get() = byName
        @JvmField @SerializedName("NickName") var nickName: String? = null//领取到的用户
        val NickName get() = nickName
        @JvmField @SerializedName("PhotoURL") var photoURL: String? = null
        val PhotoURL get() = photoURL
    }

    /**
     * 领取红包
     */
    class MasterPurchasedListBean : Serializable {
        /**
         * One row of MasterPurchasedList, which the outer bean binds by that capitalised field
         * name.
         */
        @JvmField @SerializedName("ID") var iD: String? = null//领红包ID
        val id get() = iD
        val ID get() = iD
        @JvmField @SerializedName("UID") var uID: String? = null//用户ID
        val UID get() = uID
        @SerializedName("AmountValue") var amountValue: String? = null//红包平均价
        @SerializedName("Type") var type: Int = 0//类型
        @JvmField @SerializedName("ByName") var byName: String? = null//领取到的用户
        val ByName get() = byName
        @JvmField @SerializedName("PhotoURL") var photoURL: String? = null//用户头像
        val PhotoURL get() = photoURL

        /**
         * Prints every field and reads uID through its UID alias, which returns the same value.
         */
        override fun toString(): String {
            return "MasterPurchasedListBean(ID=$iD, UID=$UID, AmountValue=$amountValue, Type=$type, ByName=$byName, PhotoURL=$photoURL)"
        }

    }

}
