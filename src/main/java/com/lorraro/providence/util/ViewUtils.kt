/*
 * Maps an order status code to its list label; an unknown code blanks the text, and a null view is
 * skipped.
 */
package com.lorraro.providence.util

import android.widget.TextView

object ViewUtils {

    /**
     * 订单列表的状态文字：0 待支付，1、2 进行中，3 已完成
     */
    fun setOrderListStatus(textView: TextView?, status: String) {
        textView?.text = when (status) {
            "0" -> "待支付"
            "1", "2" -> "进行中"
            "3" -> "已完成"
            else -> ""
        }
    }
}
