package com.lorraro.providence.entity

class QaDetailBean {

    /**
     * TieList and AdoptList are arrays of the same item type, while MasterList and Category are
     * lists.
     */
    var TieList: Array<TieListBean>? = null
    var MasterList: List<MasterListBean>? = null
    var AdoptList: Array<TieListBean>? = null
    var Category: List<CategoryBean>? = null

    /**
     * Every field is a nullable string, counts such as ReadCount and ReplyNum included, so numeric
     * use needs parsing.
     */
    class TieListBean {

        var BID: String? = null
        var DTID: String? = null
        var UID: String? = null
        var Industry: String? = null
        var ReadCount: String? = null
        var ReplyNum: String? = null
        var CreateTime: String? = null
        var Content: String? = null
        var SurplusReplyNumber: String? = null
        var Credit: String? = null
        var DPName: String? = null
        var PhotoURL: String? = null
        var NickName: String? = null
        var Status: String? = null
        var IsBlacklist: String? = null
        var IndustryName: String? = null

        // 1为新鲜 2进行中 3已完成
        // derived from Status; assigned values are ignored
        var statusText: String
            get() = when (this.Status) {
                "1" -> "新鲜的"
                "2" -> "进行中"
                "3" -> "已完成"
                else -> ""
            }
            set(value) {}

        /**
         * Defers to Any, so two items with equal fields still compare unequal; only the same
         * instance matches.
         */
        override fun equals(other: Any?): Boolean {
            return super.equals(other)
        }

        override fun hashCode(): Int {
            return super.hashCode()
        }

    }

    class MasterListBean {

        var UID: String? = null
        var Torder: String? = null
        var TieNum: String? = null
        var ReplyTieNum: String? = null
        var FansNum: String? = null
        var PhotoURL: String? = null
        var Title: String? = null
        var ByName: String? = null

        /**
         * Identity equality as in TieListBean: field values play no part.
         */
        override fun equals(other: Any?): Boolean {
            return super.equals(other)
        }

        override fun hashCode(): Int {
            return super.hashCode()
        }
    }

    class CategoryBean {

        var DPID: String? = null
        var Name: String? = null
        var Image: String? = null

        /**
         * Identity equality again; equal DPID values do not make two categories equal.
         */
        override fun equals(other: Any?): Boolean {
            return super.equals(other)
        }

        override fun hashCode(): Int {
            return super.hashCode()
        }

    }
}
