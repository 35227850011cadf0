/*
 * A per-conversation pinned flag, false unless the stored JSON sets isTop.
 */
package com.lorraro.providence.entity

/**
 * 会话扩展字段（JSON 存在会话的 extField 中）
 */
class ConversationExtBean {
    var isTop: Boolean = false
}
