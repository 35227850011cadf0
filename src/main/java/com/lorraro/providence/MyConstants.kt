/*
 * Process-wide mutable values shared between pages. payTimeOutStatus links the pay flow to
 * runnablePayTimeOut, and MAIN_EASE_NOTIFICATION_OPEN gates ImMsgListener.
 */
package com.lorraro.providence

import android.graphics.Color
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorraro.providence.entity.OnLineStatusBean

/**
 * 全局常量与运行期共享的状态（只在内存里，重启即回到默认值）。
 */
object MyConstants {
    // 日志与置灰（哀悼日）开关
    var LOG_SHOW = false
    var IS_GRAY = false

    // 审核模式；审核时默认展示的服务项目
    var NEED_AUDIT = false
    var AUDIT_DEFAULT_DPID = "16"
    var AUDIT_DEFAULT_DPNAME = "一事一问"

    // 客服账号（系统信息下发后改为服务端的客服号）；录播课会话的账号
    var ADMIN = "admin"
    const val RECORD_CLASS_USERNAME = "recordclass"

    // 列表项点击类型
    const val CLICK_SHORT_EVENT = 0
    const val CLICK_LONG_EVENT = 1

    const val FROM_ORDER_DETAIL = "FROM_ORDER_DETAIL"

    // 支付来源渠道、商品订单来源
    var PAY_CHANNEL = ""
    var GOODS_PAY_SOURCE = ""
    var GOODS_PAY_SOURCE_DOID = ""
    var WX_PAY_TYPE = ""
    var WX_MINIPAY_STATUS = false

    /** 0: 等待支付结果；1: 已拿到结果；2: 已超时 */
    var payTimeOutStatus = 0

    /** 支付结果请求 10 秒未返回时提示超时 */
    val runnablePayTimeOut = Runnable {
        // Only a status still at 0 becomes 2 and shows the toast; if the result has already set 1,
        // the delayed run does nothing, and a second run after a timeout is silent too.
        if (payTimeOutStatus == 0) {
            payTimeOutStatus = 2
            ToastUtils.showShort("支付结果查询超时，请稍后在订单中查看")
        }
    }

    // 消息页/聊天页之外收到消息时才弹通知
    var MAIN_EASE_NOTIFICATION_OPEN = true
    var REFRESHONLINESTATUS = false
    /**
     * Both keys and values may be null.
     */
    val MY_ONLINE_MAP = HashMap<String?, OnLineStatusBean?>()
    /**
     * Evaluated on every read rather than stored, so it reflects the connection at that moment.
     */
    val NETWORK_IS_CONNECTED: Boolean get() = NetworkUtils.isConnected()

    // 老师端接单提醒只弹一次
    var MASTER_ONLY_ONCE_SHOW = false
    var MASTER_ONLY_ONCE_SHOW_CONTENT = ""

    var MY_NTID = ""
    var START_UP_DISPLAY_TIME = 3000L
    var FACE_SDK_INIT = false
    var preLoginSuccess = false
    var meanwhileCloseLoginPage = true
    var isBackGroundPlay = false

    /** 环信消息扩展字段名 */
    object Key {
        const val MESSAGE_STATUS = "message_status"
        const val RECALLNICK = "recall_nick"
    }

    /** 银行名 -> (图标, 卡片底色) */
    fun getQuickBindCardChannel(name: String): Pair<Int, Int> {
        // Groups are tested top to bottom and the first match wins: "中国农业银行" contains "农业" and
        // gets #1E9C7E, while "兴业银行" matches no group and gets #E79A2C.
        val color = when {
            name.contains("工商") || name.contains("中国银行") || name.contains("招商") -> "#D8383A"
            name.contains("农业") || name.contains("邮政") || name.contains("民生") -> "#1E9C7E"
            name.contains("建设") || name.contains("交通") || name.contains("浦发") -> "#2B65C4"
            else -> "#E79A2C"
        }
        // Every bank gets the same icon; only the parsed card colour differs.
        return Pair(R.mipmap.icon_bank_card, Color.parseColor(color))
    }
}
