/*
 * Gson models for one combined response. The outer MainBean holds lists of nested beans (masters,
 * shares, products, specials, notices, top menus and bonus entries) plus string and boolean flags.
 * HuaWeiDataClass nests a second set of the same kinds. Every class implements Serializable, so a
 * parsed tree can go through Java object serialization. ShareBean compares by DOID and CreateTime,
 * and every other bean compares by identity. Fields without @SerializedName use their exact Kotlin
 * name as the JSON key.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class MainBean : Serializable {
    /**
     * Unannotated fields such as master, isAnniversary and androidOpen bind to JSON keys spelled
     * exactly like the property.
     */
    var master: List<MasterBean>? = null
    /**
     * The element type is nullable, so a JSON null inside the array becomes a null entry that
     * readers must check.
     */
    var share: ArrayList<ShareBean?>? = null
    var product: List<ProductBean>? = null
    var special: List<SpecialBean>? = null
    var notice: List<NoticeBean>? = null
    var isAnniversary: String? = null
    var isBirthday: String? = null
    var topMenu: List<TopMenuBean>? = null
    var androidOpen: String? = null
    var deleteReviewInfo: DeleteReviewInfo? = null
    @SerializedName("AlipayAuthorize") var alipayAuthorize: String? = null

    var masterBonusList: List<masterBonusListBean>? = null
    var huaweiData: HuaWeiDataClass? = null
    /**
     * This is a Boolean? starting at false; if the key is missing from the JSON, the value stays
     * false rather than null.
     */
    @SerializedName("Faceverify") var faceverify: Boolean? = false //	是否实名制，1=是，0=否
    @SerializedName("SignDayStatus") var signDayStatus: Boolean? = false //	签到状态：1 已签 0 未签

    @SerializedName("ServiceWeCom") var serviceWeCom: String? = null

    class DeleteReviewInfo : Serializable {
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
        var share: ArrayList<ShareBean>? = null

        /*** 生肖*/
        var shengxiao: ArrayList<SxBean>? = null
    }

    class SxBean : Serializable {
        @SerializedName("Name") var name: String? = null
        @SerializedName("Image") var image: String? = null
        @JvmField @SerializedName("Url") var url: String? = null
        val Url get() = url
    }

    class NoticeBean : Serializable {
        @SerializedName("CreateTime") var createTime: String? = null
        var FavourNum: String? = null
        @SerializedName("ImageURL") var imageURL: String? = null
        var LikeNum: String? = null
        var NID: String? = null
        var NTID: String? = null
        @SerializedName("ReadCount") var readCount: String? = null
        var ReviewNum: String? = null
        @SerializedName("Summary") var summary: String? = null
        @JvmField @SerializedName("Title") var title: String? = null
        val Title get() = title
        @JvmField @SerializedName("Url") var url: String? = null
        val Url get() = url
    }

    class masterBonusListBean : Serializable {
        @JvmField @SerializedName("ByName") var byName: String? = null
        val ByName get() = byName
        @JvmField @SerializedName("PhotoURL") var photoURL: String? = null
        val PhotoURL get() = photoURL
        @SerializedName("AmountValue") var amountValue: String? = null
        @JvmField @SerializedName("ID") var iD: String? = null
        val id get() = iD
        val ID get() = iD
        @SerializedName("Type") var type: String? = null // 1100 首页 1101 顶部公告 1102 鼓励金 1103 打赏 1104 生日 1107 回复评价
        @JvmField @SerializedName("UID") var uID: String? = null // 大师ID
        val uid get() = uID
        val UID get() = uID
        /**
         * Both overrides only call Any's versions, so equality is reference identity: two entries
         * parsed with the same ID are unequal, and list contains or remove calls match only the
         * same instance.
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
        @JvmField @SerializedName("ByName") var byName: String? = null
        val ByName get() = byName
        @SerializedName("CoverUrl") var coverUrl: String? = null
        @SerializedName("FansNum") var fansNum: String? = null // 粉丝数
        @SerializedName("Featured") var featured: String? = null
        @JvmField @SerializedName("MScore") var mScore: String? = null // 大师分
        val MScore get() = mScore
        @JvmField @SerializedName("PhotoURL") var photoURL: String? = null // 头像地址
        val PhotoURL get() = photoURL
        @SerializedName("Rank") var rank: String? = null
        @JvmField @SerializedName("Resume") var resume: String? = null
        val Resume get() = resume
        @JvmField @SerializedName("Title") var title: String? = null
        val Title get() = title
        @SerializedName("Torder") var torder: String? = null // 例如婚姻事业感情 unit表中id
        @JvmField @SerializedName("UID") var uID: String? = null // 大师UID
        val UID get() = uID
        /**
         * As in masterBonusListBean, these overrides keep identity equality.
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
        @JvmField @SerializedName("DOID") var dOID: String? = null // 唯一标示表id
        val doid get() = dOID
        val DOID get() = dOID
        @SerializedName("CreateTime") var createTime: String? = null // 唯一标示
        @JvmField @SerializedName("ByName") var byName: String? = null ///大师名称
        val ByName get() = byName
        @JvmField @SerializedName("DPID") var dPID: String? = null // 产品ID 老的
        val dpid get() = dPID
        val DPID get() = dPID
        @JvmField @SerializedName("DPName") var dPName: String? = null // 产品名称
        val dpName get() = dPName
        val DPName get() = dPName
        var MUID: String? = null // 大师ID
        val muid get() = MUID
        @JvmField @SerializedName("MScore") var mScore: String? = null // 大师分
        val MScore get() = mScore
        @SerializedName("MasterPhotoURL") var masterPhotoURL: String? = null // 大师头像
        @JvmField @SerializedName("NickName") var nickName: String? = null // 用户名称
        val NickName get() = nickName
        @JvmField @SerializedName("PhotoURL") var photoURL: String? = null // 用户头像
        val PhotoURL get() = photoURL
        @SerializedName("ShareContent") var shareContent: String? = null // 玄缘圈内容
        var ShareLike: String? = null // 点赞数
        /**
         * Typed Any?, so Gson fills it with its generic form: a JSON array becomes a List, an
         * object a Map, and a number a Double.
         */
        var SharePhoto: Any? = null // 内容中图片数组 属性未知
        /**
         * Here Title is a list of strings, unlike the single-string Title in the other beans; the
         * Title getter returns that list.
         */
        @JvmField @SerializedName("Title") var title: List<String>? = null
        val Title get() = title
        var BigImg: List<String>? = null // 内容中图片数组 属性未知
        @SerializedName("ShareImg") var shareImg: List<String>? = null // 内容中图片数组 属性未知

        /**
         * There is no annotation, so Gson also reads and writes this under the key "isLast"; it is
         * false unless set.
         */
        var isLast = false

        @SerializedName("IsChoice") var isChoice: Int? = 0 // 皇家认证/铂金认证
        /**
         * This is a non-null Float, stored as a primitive float; Gson skips a JSON null for
         * primitives, so it stays 5.0 when the key is missing or null.
         */
        @SerializedName("MScoreFloat") var mScoreFloat = 5f // 大师分
        /**
         * This sums the hash codes of dOID and createTime, and Kotlin's nullable hashCode yields 0
         * for null, so a bean with both null hashes to 0. Equal beans share both fields, so they
         * get equal hashes.
         */
        override fun hashCode(): Int {
            return dOID.hashCode() + createTime.hashCode()
        }

        // 需要同时相等doid和createtime
        override fun equals(obj: Any?): Boolean {
            // Example: two ShareBeans with DOID "12" and CreateTime "t" are equal even if their
            // content, likes or isLast differ, so a HashSet keeps one. A non-ShareBean goes to
            // Any.equals, which returns false because the identity check already failed.
            if (this === obj) {
                return true
            }
            return if (obj is ShareBean) {
                obj.dOID == dOID && obj.createTime == createTime
            } else super.equals(obj)
        }
    }

    // 所有产品名片 new
    class ProductBean : Serializable {
        @JvmField @SerializedName("DPID") var dPID: String? = null
        val dpid get() = dPID
        val DPID get() = dPID
        @JvmField @SerializedName("DPName") var dPName: String? = null
        val dpName get() = dPName
        val DPName get() = dPName
        @SerializedName("ImageURL") var imageURL: String? = null

        /**
         * 单独用来存开通大师直解的id
         */
        var data: String? = null
        /**
         * These overrides keep identity equality, as in masterBonusListBean.
         */
        override fun hashCode(): Int {
            return super.hashCode()
        }

        override fun equals(obj: Any?): Boolean {
            return super.equals(obj)
        }
    }

    /**
     * Every constructor parameter has a default, so Kotlin also emits a no-arg constructor that
     * Gson can use. DPID, DPName and desc bind by exact name, and imageRes binds by "ImageRes".
     * Equality stays identity-based.
     */
    class TopMenuBean(
        var DPID: String? = null,
        @SerializedName("ImageRes") var imageRes: Int? = 0,
        var DPName: String? = null,
        var desc: String? = null
    ) : Serializable {
        override fun hashCode(): Int {
            return super.hashCode()
        }

        override fun equals(obj: Any?): Boolean {
            return super.equals(obj)
        }
    }

    class SpecialBean : Serializable {
        @SerializedName("ImageURL") var imageURL: String? = null
        /**
         * All four fields bind to keys spelled as written.
         */
        var id: String? = null
        var name: String? = null
        var url: String? = null
    }
}
