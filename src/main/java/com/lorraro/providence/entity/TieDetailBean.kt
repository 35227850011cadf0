/*
 * Holds the detail of one post read from JSON: author profile fields, counters, content, image
 * URLs and a reply list. Each reply can carry its own Data list of the same shape, giving two
 * levels of nesting. Values are kept as nullable strings, including counts such as ReplyNum.
 * Computed aliases with no backing field expose the @JvmField values as capitalized Java getters
 * and stay out of Gson's mapping. Every class overrides equals and hashCode only to delegate to
 * Any, so comparison is by instance.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

class TieDetailBean {
    @SerializedName("Birth_Address") var birth_Address: String? = null
    @JvmField @SerializedName("DOName") var dOName: String? = null
    val DOName get() = dOName
    @JvmField @SerializedName("BID") var bID: String? = null
    val BID get() = bID
    var UpdateTime: String? = null
    @SerializedName("CreateTime") var createTime: String? = null
    @SerializedName("ReplyNum") var replyNum: String? = null
    @JvmField @SerializedName("NickName") var nickName: String? = null
    val NickName get() = nickName
    @SerializedName("Sex") var sex: String? = null
    @SerializedName("Birthday") var birthday: String? = null
    @JvmField @SerializedName("DPID") var dPID: String? = null
    /**
     * The dpid and DPID aliases both return dPID, giving Java getDpid() and getDPID().
     */
    val dpid get() = dPID
    val DPID get() = dPID
    @SerializedName("Material") var material: String? = null
    @SerializedName("SurplusReplyNumber") var surplusReplyNumber: String? = null
    var IsSelf: String? = null
    @SerializedName("Content") var content: String? = null
    @SerializedName("ReadCount") var readCount: String? = null
    @JvmField @SerializedName("UID") var uID: String? = null
    val uid get() = uID
    val UID get() = uID
    @SerializedName("Status") var status: String? = null
    @SerializedName("DesignatedTeacher") var designatedTeacher: String? = null
    @SerializedName("Credit") var credit: String? = null
    @JvmField @SerializedName("PhotoURL") var photoURL: String? = null
    val PhotoURL get() = photoURL
    @SerializedName("IsReply") var isReply: String? = null
    @SerializedName("MasteSurplusReplyNumber") var masteSurplusReplyNumber: String? = null
    /**
     * A list of strings, null when ImagesURL is absent. The reply entries keep their image field
     * as a single String instead.
     */
    @SerializedName("ImagesURL") var imagesURL: ArrayList<String>? = null
    /**
     * Each entry is a ReplyListBean, and each of those can hold nested DataBean replies in its
     * data list.
     */
    @SerializedName("ReplyList") var replyList: List<ReplyListBean>? = null

    /**
     * Delegates to Any, so two details with the same fields stay unequal and hash separately.
     */
    override fun equals(obj: Any?): Boolean {
        return super.equals(obj)
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }

    class ReplyListBean {
        @SerializedName("CreateTime") var createTime: String? = null
        @JvmField @SerializedName("PhotoURL") var photoURL: String? = null
        val PhotoURL get() = photoURL
        @SerializedName("Content") var content: String? = null
        var ImagesURL //图片链接，有的是数组，有的是字符串 用json转换用
                : String? = null
        @get:JvmName("imagesURLOf") val imagesURL get() = ImagesURL
        @JvmField @SerializedName("NickName") var nickName: String? = null
        val NickName get() = nickName
        @SerializedName("Utype") var utype: String? = null
        var ReplyType: String? = null
        /**
         * Kept as a string, so "0" and "1" are compared as text, not numbers.
         */
        @SerializedName("IsSelected") var isSelected: String? = null // 0未选中  1已选中
        @SerializedName("PID") var pID: String? = null
        var LikeNum: String? = null
        @SerializedName("FBID") var fBID: String? = null
        @SerializedName("Credit") var credit: String? = null
        /**
         * Null when the reply carries no Data key. Otherwise it lists DataBean entries, which
         * repeat most reply fields but have no further nesting.
         */
        @SerializedName("Data") var data: List<DataBean>? = null
        @JvmField @SerializedName("UID") var uID: String? = null
        val UID get() = uID

        override fun equals(obj: Any?): Boolean {
            return super.equals(obj)
        }

        override fun hashCode(): Int {
            return super.hashCode()
        }

        class DataBean {
            @SerializedName("CreateTime") var createTime: String? = null
            @JvmField @SerializedName("PhotoURL") var photoURL: String? = null
            val PhotoURL get() = photoURL
            @SerializedName("Content") var content: String? = null
            @JvmField @SerializedName("NickName") var nickName: String? = null
            val NickName get() = nickName
            @SerializedName("Utype") var utype: String? = null
            var ReplyType: String? = null
            @JvmField @SerializedName("IsSelected") var isSelected: String? = null
            val IsSelected get() = isSelected
            var LikeNum: String? = null
            @SerializedName("PID") var pID: String? = null
            @SerializedName("FBID") var fBID: String? = null
            @SerializedName("Credit") var credit: String? = null
            @JvmField @SerializedName("UID") var uID: String? = null
            val UID get() = uID

            override fun equals(obj: Any?): Boolean {
                return super.equals(obj)
            }

            override fun hashCode(): Int {
                return super.hashCode()
            }
        }
    }
}
