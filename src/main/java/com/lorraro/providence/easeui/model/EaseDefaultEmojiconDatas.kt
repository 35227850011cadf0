/*
 * Builds the default emoji group once: one NORMAL entry per character, with icon 0.
 */
package com.lorraro.providence.easeui.model

import com.lorraro.providence.easeui.domain.EaseEmojicon

/** 默认的一组小表情（Unicode 表情字符，直接作为文本插入） */
object EaseDefaultEmojiconDatas {
    private val emojis = arrayOf(
        "😊", "😃", "😉", "😮", "😋", "😎", "😡", "😖", "😳", "😞", "😭", "😐",
        "😇", "😬", "😆", "😱", "🎅", "😴", "😕", "😷", "😯", "😏", "😑", "💖",
        "💔", "🌙", "🌟", "🌞", "🌈", "😍", "😚", "💋", "🌹", "🍂", "👍"
    )
    private val data = emojis.map { EaseEmojicon(emojiText = it) }.toTypedArray()

    /**
     * Returns the same array on every call, so a change to an entry is seen by all callers.
     */
    @JvmStatic
    fun getData(): Array<EaseEmojicon> = data
}
