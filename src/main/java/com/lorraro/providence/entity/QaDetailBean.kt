/*
 * Gson model of a Q&A detail response that bundles posts, masters, adopted posts and categories.
 * Each nested bean keeps capitalised JSON keys on camelCase fields and adds read-only alias
 * getters over the same field. The nested beans override equals and hashCode only to call the
 * inherited versions, so comparison stays by object identity.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

class QaDetailBean {

    var TieList: Array<TieListBean>? = null
    var MasterList: List<MasterListBean>? = null
    var AdoptList: Array<TieListBean>? = null
    @SerializedName("Category") var category: List<CategoryBean>? = null

    class TieListBean {

        @JvmField @SerializedName("BID") var bID: String? = null
        val BID get() = bID
        var DTID: String? = null
        @JvmField @SerializedName("UID") var uID: String? = null
        val uid get() = uID
        val UID get() = uID
        var Industry: String? = null
        @SerializedName("ReadCount") var readCount: String? = null
        @SerializedName("ReplyNum") var replyNum: String? = null
        @SerializedName("CreateTime") var createTime: String? = null
        @SerializedName("Content") var content: String? = null
        @SerializedName("SurplusReplyNumber") var surplusReplyNumber: String? = null
        @SerializedName("Credit") var credit: String? = null
        @JvmField @SerializedName("DPName") var dPName: String? = null
        val dpName get() = dPName
        val DPName get() = dPName
        @JvmField @SerializedName("PhotoURL") var photoURL: String? = null
        val PhotoURL get() = photoURL
        @JvmField @SerializedName("NickName") var nickName: String? = null
        val NickName get() = nickName
        /**
         * Read by statusText below, which maps "1", "2" and "3" to labels and any other value,
         * null included, to an empty string.
         */
        @SerializedName("Status") var status: String? = null
        var IsBlacklist: String? = null
        @SerializedName("IndustryName") var industryName: String? = null

        // 1为新鲜 2进行中 3已完成
        // derived from Status; assigned values are ignored
        var statusText: String
            get() = when (this.status) {
                "1" -> "新鲜的"
                "2" -> "进行中"
                "3" -> "已完成"
                else -> ""
            }
            set(value) {}

        /**
         * Inherited identity equality: two beans with identical fields are still unequal, which
         * keeps it consistent with hashCode.
         */
        override fun equals(other: Any?): Boolean {
            return super.equals(other)
        }

        override fun hashCode(): Int {
            return super.hashCode()
        }

    }

    class MasterListBean {

        @JvmField @SerializedName("UID") var uID: String? = null
        val UID get() = uID
        @SerializedName("Torder") var torder: String? = null
        var TieNum: String? = null
        var ReplyTieNum: String? = null
        @SerializedName("FansNum") var fansNum: String? = null
        @JvmField @SerializedName("PhotoURL") var photoURL: String? = null
        val PhotoURL get() = photoURL
        @SerializedName("Title") var title: String? = null
        @JvmField @SerializedName("ByName") var byName: String? = null
        val ByName get() = byName

        /**
         * Identity comparison, as in TieListBean.
         */
        override fun equals(other: Any?): Boolean {
            return super.equals(other)
        }

        override fun hashCode(): Int {
            return super.hashCode()
        }
    }

    class CategoryBean {

        @JvmField @SerializedName("DPID") var dPID: String? = null
        val dpid get() = dPID
        val DPID get() = dPID
        @SerializedName("Name") var name: String? = null
        @SerializedName("Image") var image: String? = null

        /**
         * Identity comparison, as in TieListBean.
         */
        override fun equals(other: Any?): Boolean {
            return super.equals(other)
        }

        override fun hashCode(): Int {
            return super.hashCode()
        }

    }
}
