/*
 * An event object carrying an action plus an optional room id, chat room, message and mic entry,
 * all null until set; firstJoin starts true.
 */
package com.lorraro.providence.entity

import com.hyphenate.chat.EMChatRoom
import com.hyphenate.chat.EMMessage

/**
 * 直播间服务发给页面的事件：action 为事件名
 */
class LiveRoomEventBusBean {
    var action: String? = null
    var roomId: String? = null
    var roomInfo: EMChatRoom? = null
    var emMessage: EMMessage? = null
    var lianmaiBean: LiveRoomInfoBean.LianMaiListBean? = null
    /** 开播已过的秒数 */
    var currentStartCount: Long = 0
    var firstJoin: Boolean = true

    /**
     * Reads firstJoin, so it is true unless a sender clears it.
     */
    val isFirstJoin get() = firstJoin
}
