/*
 * Holds a payment result as two mutable strings, platform and from, plus string constants grouped
 * in the companion object. Every constant's value is spelled exactly like its name, so the values
 * read as plain text when compared or logged.
 */
package com.lorraro.providence.entity

class PaySuccess {
    /**
     * Starts empty; nothing in this class limits it to the constants below.
     */
    var platform: String = ""
    var from: String = ""

    companion object {
        /**
         * Changing any value string breaks matches with code or data that still uses the old text.
         */
        const val PAY_ORDER = "PAY_ORDER"
        const val PAY_HIDE_COMMENT_OF_MASTER_DETAIL = "PAY_HIDE_COMMENT_OF_MASTER_DETAIL"
        const val PAY_WelRED = "PAY_WelRED"
        const val PAY_GOODS_ORDER = "PAY_GOODS_ORDER"//商品订单
        const val PAY_GOODS_ORDER_DETAIL = "PAY_GOODS_ORDER_DETAIL"//商品订单详情

        const val PAY_WelCou = "PAY_WelCou"
        const val PAY_Wel = "PAY_Wel"

        const val PAY_TOP_UP = "PAY_TOP_UP"//充值

        const val PAY_VOICE_CHAT_RENEW = "PAY_VOICE_CHAT_RENEW"//语音咨询续单

        const val PAY_QUICK_DELAY_CHAT = "PAY_QUICK_DELAY_CHAT"  // 快捷延时

        const val PAY_MASTER_REFRESH_RANKING = "PAY_MASTER_REFRESH_RANKING" //师父刷新排名
        const val PAY_MASTER_ADD_REPLY_TIMES = "PAY_MASTER_ADD_REPLY_TIMES" //师父增加回帖次数
        const val PAY_APPRECIATE = "PAY_APPRECIATE" //打赏

        const val PAY_ONLINE_CLASS = "PAY_ONLINE_CLASS"


        //支付方式
        const val WX = "WX"
        const val ALI = "ALI"
        const val YE = "YE"
    }
}
