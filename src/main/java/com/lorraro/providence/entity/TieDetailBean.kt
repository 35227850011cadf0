package com.lorraro.providence.entity

class TieDetailBean {
    var Birth_Address: String? = null
    var DOName: String? = null
    var BID: String? = null
    var UpdateTime: String? = null
    var CreateTime: String? = null
    /**
     * Counts such as ReplyNum and ReadCount are text and may be null, so parse them before
     * comparing.
     */
    var ReplyNum: String? = null
    var NickName: String? = null
    var Sex: String? = null
    var Birthday: String? = null
    var DPID: String? = null
    var Material: String? = null
    var SurplusReplyNumber: String? = null
    var IsSelf: String? = null
    var Content: String? = null
    var ReadCount: String? = null
    var UID: String? = null
    var Status: String? = null
    var DesignatedTeacher: String? = null
    var Credit: String? = null
    var PhotoURL: String? = null
    var IsReply: String? = null
    var MasteSurplusReplyNumber: String? = null
    var ImagesURL: ArrayList<String>? = null
    var ReplyList: List<ReplyListBean>? = null

    /**
     * Equality and hashing delegate to Any and go by instance, so equal field values never make
     * two posts equal.
     */
    override fun equals(obj: Any?): Boolean {
        return super.equals(obj)
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }

    class ReplyListBean {
        var CreateTime: String? = null
        var PhotoURL: String? = null
        var Content: String? = null
        /**
         * This is a single String here, while the post's own ImagesURL is a list.
         */
        var ImagesURL //图片链接，有的是数组，有的是字符串 用json转换用
                : String? = null
        var NickName: String? = null
        var Utype: String? = null
        var ReplyType: String? = null
        var IsSelected: String? = null // 0未选中  1已选中
        var PID: String? = null
        var LikeNum: String? = null
        var FBID: String? = null
        var Credit: String? = null
        var Data: List<DataBean>? = null
        var UID: String? = null

        override fun equals(obj: Any?): Boolean {
            return super.equals(obj)
        }

        override fun hashCode(): Int {
            return super.hashCode()
        }

        /**
         * This has the same fields as ReplyListBean minus ImagesURL and Data, so nesting stops at
         * this level.
         */
        class DataBean {
            var CreateTime: String? = null
            var PhotoURL: String? = null
            var Content: String? = null
            var NickName: String? = null
            var Utype: String? = null
            var ReplyType: String? = null
            var IsSelected: String? = null
            var LikeNum: String? = null
            var PID: String? = null
            var FBID: String? = null
            var Credit: String? = null
            var UID: String? = null

            override fun equals(obj: Any?): Boolean {
                return super.equals(obj)
            }

            override fun hashCode(): Int {
                return super.hashCode()
            }
        }
    }
}
