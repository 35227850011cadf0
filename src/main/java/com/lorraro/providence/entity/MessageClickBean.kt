/*
 * A click from a chat message, carrying the message with type, key and value strings.
 */
package com.lorraro.providence.entity

import com.hyphenate.chat.EMMessage

/**
 * 聊天消息中的点击：type 区分点击的内容
 */
class MessageClickBean {
    var type: String? = null
    var message: EMMessage? = null
    var key: String? = null
    var value: String? = null
}
