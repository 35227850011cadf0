package com.lorraro.providence.entity

/**
 * 大盟哥列表
 */
class MasterListBean {
    var pages: Int = 0
    var list: List<ListBean>? = null
    var info: InfoB? = null
    /**
     * Shares ListBean with list, so both arrays are read with the same field mapping.
     */
    var bbsChooseMaster: List<ListBean>? = null  // 帖子详情中选择的大盟哥

    /**
     * Identity equality from Any; two beans parsed from identical JSON are not equal.
     */
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }

    class InfoB {
        var DPName: String? = null //产品名称，测试用
        var DisabilityPrompt: String? = null
    }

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

        var UID: String? = null  //大盟哥id
        var GPSmap: String? = null  //坐标
        var MScore: String? = null  //关注热度
        var Torder: String? = null  //总接单数
        var PhotoURL: String? = null  //头像
        var Resume: String? = null  //个人简介
        var IsVerify: String? = null  //是否签约 'Y':已签约 'N':未签约
        /**
         * Unlike its neighbours this is non-null with a default of "0", used when the key is
         * absent. Gson sets fields by reflection, so a JSON null would still leave null here
         * despite the type.
         */
        var Rank: String = "0"  //命盘等级
        var RankName:String? = null  //等级名称
        var ByName: String? = null  //大盟哥真名
        var IsBusy: String? = null  //忙碌状态 1闲置
        var IsNew: String? = null  //1新盟哥
        var Title: String? = null  //职称
        var FansNum: String? = null  //粉丝数量
        var ZuiXiangPrice: String? = null  //咨询费
        var Featured: String? = null  //简介
        var Price: String? = null  //价格
        var DPID: String? = null  //服务产品ID
        var MasterBonus: String? = null  //大盟哥红包金额
        var OriginalPrice: String? = null  //产品服务原价
        var PraiseVoteNumber: String? = null  //已匹配数量
        var DisagreeVoteNumber: String? = null  //未匹配数量
        var NickName: String? = null  //玩法名称
        var RemarkName: String? = null  //个性签名
        var IsDisability:String? = null  //是否残疾

        override fun equals(other: Any?): Boolean {
            return super.equals(other)
        }

        override fun hashCode(): Int {
            return super.hashCode()
        }
    }




}
