/*
 * Describes one emoji: normal ones insert emojiText into text, big ones carry name and
 * identityCode.
 */
package com.lorraro.providence.easeui.domain

/** 一个表情：小表情按 emojiText 插入文本，大表情按 identityCode 发送 */
class EaseEmojicon(var icon: Int = 0, var emojiText: String? = null, var type: Type = Type.NORMAL) {
    var name: String? = null
    var identityCode: String? = null

    enum class Type { NORMAL, BIG_EXPRESSION }
}
