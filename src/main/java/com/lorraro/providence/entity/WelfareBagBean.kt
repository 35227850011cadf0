package com.lorraro.providence.entity

import java.io.Serializable

/**
 * Every nested bean also implements Serializable. A new field whose type is not Serializable makes
 * serializing this object throw NotSerializableException.
 */
class WelfareBagBean : Serializable {

    var ID: String? = null//红包ID
    var UID: String? = null//用户UID
    /**
     * The Int codes default to 0. Here and in Getway, PayWay, Status, RedPacketInfoType and
     * IsAttend, 0 is also a listed code, so an unset value reads as its first meaning.
     */
    var Type: Int = 0//类型(0:大师红包,1:合作红包)
    var Amount: String? = null//红包金额
    var Number: Int = 0//红包个数
    var Getway: Int = 0//记录包含渠道(0:订单派发,1:知米达奖励,2:约见大师分成)
    var AmountValue: String? = null//金额数值（合作红包、大师红包通用）
    var PhotoURL: String? = null//头像
    var SalesAmount: String? = null//销售金额（合作红包、大师红包通用）
    var ReceiveNumber: Int = 0//已领取数
    var StartDate: String? = null//开始时间
    var Resume: String? = null//大师简介
    var ByName: String? = null//大师名称
    var EndDate: String? = null//结束时间
    var Extra: String? = null//菲普(合作红包、大师红包通用)
    var PayWay: Int = 0//0:广告费用(学员免费)/1:课程红包(面向所有人,用户设置金额)/2:大师红包,个数由大师设置/3:学员招聘奖励,会员免费',
    var Status: Int = 0//状态(0:收领取,1:已领取,2:免费领取,3:该红包未开始,4:该红包已结束,5:您已分享用户,6:您不符合该红包领取条件,7:您已被免除该红包的领取资格)
    var RedPacketInfoType: Int = 0//首页新增红包样式下推信息类型，0:网页转跳，1:领取倒计时，2:预约倒计时 ,1,2用于广告红包提醒倒计时
    var CreateTime: String? = null//创建时间
    var RemainNumber: Int = 0//剩余个数
    var IsAttend: Int = 0//用户参与状态(0:未参与,1:参与但未领取,2:已领取,3:未被命中)
    var RedPacketNumber: Int = 0//用户领取红包数量
    var ButtonText: String? = null//按钮文字
    var ReceivedText: String? = null//领取提示文字（已领取，还差n份才可领取）
    var NextRedPacketId: String? = null//下一个红包id
    var ShareTitle: String? = null//分享标题
    var ShareDesc: String? = null//分享描述
    var RegisterShare: String? = null//分享新人注册标题
    var ShareURL: String? = null//分享连接
    var ShareIMG: String? = null//分享图标
    var RuleText: String? = null//规则
    var Requirement: List<RequirementBean>? = null
    var MasterInfo: MasterInfoBean? = null
    var PurchasedList: List<PurchasedListBean>? = null
    var MasterPurchasedList: List<MasterPurchasedListBean>? = null

    /**
     * Lists only some fields. Among those left out are PhotoURL, Resume, ByName, NextRedPacketId
     * and MasterInfo.
     */
    override fun toString(): String {
        return "WelfareBagBean(ID=$ID, UID=$UID, Type=$Type, Amount=$Amount, Number=$Number, Getway=$Getway, AmountValue=$AmountValue, SalesAmount=$SalesAmount, ReceiveNumber=$ReceiveNumber, StartDate=$StartDate, EndDate=$EndDate, Extra=$Extra, PayWay=$PayWay, Status=$Status, CreateTime=$CreateTime, RemainNumber=$RemainNumber, IsAttend=$IsAttend, ButtonText=$ButtonText, ReceivedText=$ReceivedText, ShareTitle=$ShareTitle, ShareDesc=$ShareDesc, ShareURL=$ShareURL, RuleText=$RuleText, Requirement=$Requirement, PurchasedList=$PurchasedList, MasterPurchasedList=$MasterPurchasedList)"
    }


    /**
     * 要求
     */
    class RequirementBean : Serializable {
        var ID: String? = null//编号
        var Title: String? = null//标题
        /**
         * Held as a String, not a Boolean, so checks must compare its text.
         */
        var IsComplete: String? = null//是否完成
    }

    /**
     * 大师信息
     */
    class MasterInfoBean : Serializable {
        var UID: String? = null//编号
        var ByName: String? = null//大师名称
        var PhotoURL: String? = null//头像
        var Resume: String? = null//简介
    }

    /**
     * 合作红包用户领取列表
     */
    class PurchasedListBean : Serializable {
        var ID: String? = null//领红包ID
        var UID: String? = null//用户ID
        var AmountValue: String? = null//红包平均价
        var Type: Int = 0//类型
        var ByName: String? = null
        var NickName: String? = null//领取到的用户
        var PhotoURL: String? = null
    }

    /**
     * 领取红包
     */
    class MasterPurchasedListBean : Serializable {
        var ID: String? = null//领红包ID
        var UID: String? = null//用户ID
        var AmountValue: String? = null//红包平均价
        var Type: Int = 0//类型
        var ByName: String? = null//领取到的用户
        var PhotoURL: String? = null//用户头像

        override fun toString(): String {
            return "MasterPurchasedListBean(ID=$ID, UID=$UID, AmountValue=$AmountValue, Type=$Type, ByName=$ByName, PhotoURL=$PhotoURL)"
        }

    }

}
