package com.lorraro.providence.entity

import java.io.Serializable

/**
 * Serializable so the whole response can be written out. Every section starts null, so an absent
 * list and an empty list stay distinguishable.
 */
class MainBean : Serializable {
    var master: List<MasterBean>? = null
    var share: List<ShareBean>? = null
    var product: List<ProductBean>? = null
    var special: List<SpecialBean>? = null
    var notice: List<NoticeBean>? = null
    var isAnniversary: String? = null
    var isBirthday: String? = null
    var topMenu: List<TopMenuBean>? = null
    var androidOpen: String? = null
    var deleteReviewInfo: DeleteReviewInfo? = null
    var AlipayAuthorize: String? = null

    var masterBonusList: List<masterBonusListBean>? = null
    var huaweiData: HuaWeiDataClass? = null
    /**
     * Both flags start false rather than null, so an unassigned value reads the same as an
     * explicit false.
     */
    var Faceverify: Boolean? = false //	是否实名制，1=是，0=否
    var SignDayStatus: Boolean? = false //	签到状态：1 已签 0 未签

    var ServiceWeCom: String? = null

    class DeleteReviewInfo {
        var title: String? = null
        var price: String? = null
    }

    class HuaWeiDataClass : Serializable {
        var banner: SystemInfoBean.BannerBean? = null

        /***
         * 是不是免费的
         */
        var freeService: String? = null
        var master: List<MasterBean>? = null
        var news: ArrayList<NewsItemBean>? = null
        var product: List<ProductBean>? = null
        var share: List<ShareBean>? = null

        /*** 生肖*/
        var shengxiao: ArrayList<SxBean>? = null
    }

    class SxBean : Serializable {
        var Name: String? = null
        var Image: String? = null
        var Url: String? = null
    }

    class NoticeBean : Serializable {
        var CreateTime: String? = null
        var FavourNum: String? = null
        var ImageURL: String? = null
        var LikeNum: String? = null
        var NID: String? = null
        var NTID: String? = null
        var ReadCount: String? = null
        var ReviewNum: String? = null
        var Summary: String? = null
        var Title: String? = null
        var Url: String? = null
    }

    class masterBonusListBean : Serializable {
        var ByName: String? = null
        var PhotoURL: String? = null
        var AmountValue: String? = null
        var ID: String? = null
        var Type: String? = null // 1100 首页 1101 顶部公告 1102 鼓励金 1103 打赏 1104 生日 1107 回复评价
        var UID: String? = null // 大师ID
        /**
         * Inherits identity equality from Any, so two entries with identical fields still count as
         * different in sets and maps.
         */
        override fun hashCode(): Int {
            return super.hashCode()
        }

        override fun equals(obj: Any?): Boolean {
            return super.equals(obj)
        }
    }

    // 大师名片
    class MasterBean : Serializable {
        /**
         * 大师圈首页名片-实体类
         */
        var ByName: String? = null
        var CoverUrl: String? = null
        var FansNum: String? = null // 粉丝数
        var Featured: String? = null
        var MScore: String? = null // 大师分
        var PhotoURL: String? = null // 头像地址
        var Rank: String? = null
        var Resume: String? = null
        var Title: String? = null
        var Torder: String? = null // 例如婚姻事业感情 unit表中id
        var UID: String? = null // 大师UID
        /**
         * Identity equality, as in masterBonusListBean. An equal UID does not make two cards
         * equal.
         */
        override fun hashCode(): Int {
            return super.hashCode()
        }

        override fun equals(obj: Any?): Boolean {
            return super.equals(obj)
        }
    }

    // 玄缘圈
    class ShareBean : Serializable {
        var DOID: String? = null // 唯一标示表id
        var CreateTime: String? = null // 唯一标示
        var ByName: String? = null ///大师名称
        var DPID: String? = null // 产品ID 老的
        var DPName: String? = null // 产品名称
        var MUID: String? = null // 大师ID
        var MScore: String? = null // 大师分
        var MasterPhotoURL: String? = null // 大师头像
        var NickName: String? = null // 用户名称
        var PhotoURL: String? = null // 用户头像
        var ShareContent: String? = null // 玄缘圈内容
        var ShareLike: String? = null // 点赞数
        var SharePhoto: Any? = null // 内容中图片数组 属性未知
        var Title: List<String>? = null
        var BigImg: List<String>? = null // 内容中图片数组 属性未知
        var ShareImg: List<String>? = null // 内容中图片数组 属性未知

        var isLast = false

        var IsChoice: Int? = 0 // 皇家认证/铂金认证
        /**
         * Starts at 5 and is not derived from MScore in this class.
         */
        var MScoreFloat = 5f // 大师分
        /**
         * Hashes the same two fields that equals compares, so equal beans land in the same bucket.
         * A null field contributes 0.
         */
        override fun hashCode(): Int {
            return DOID.hashCode() + CreateTime.hashCode()
        }

        // 需要同时相等doid和createtime
        override fun equals(obj: Any?): Boolean {
            // Two beans with DOID "12" and the same CreateTime are equal even if ShareContent
            // differs, so a set keeps only one. Any other type falls to Any.equals, which returns
            // false because identity already failed.
            if (this === obj) {
                return true
            }
            return if (obj is ShareBean) {
                obj.DOID == DOID && obj.CreateTime == CreateTime
            } else super.equals(obj)
        }
    }

    // 所有产品名片 new
    class ProductBean : Serializable {
        var DPID: String? = null
        var DPName: String? = null
        var ImageURL: String? = null

        /**
         * 单独用来存开通大师直解的id
         */
        var data: String? = null
        /**
         * Identity equality, so two products with the same DPID remain distinct.
         */
        override fun hashCode(): Int {
            return super.hashCode()
        }

        override fun equals(obj: Any?): Boolean {
            return super.equals(obj)
        }
    }

    class TopMenuBean(
        var DPID: String? = null,
        var ImageRes: Int? = 0,
        var DPName: String? = null,
        var desc: String? = null
    ) {
        override fun hashCode(): Int {
            return super.hashCode()
        }

        override fun equals(obj: Any?): Boolean {
            return super.equals(obj)
        }
    }

    class SpecialBean : Serializable {
        var ImageURL: String? = null
        var id: String? = null
        var name: String? = null
        var url: String? = null
    }
}
