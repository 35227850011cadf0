package com.lorraro.providence.easeui.domain

/** 一组表情，icon 为这组在表情面板中的图标 */
class EaseEmojiconGroupEntity(var icon: Int, var emojiconList: List<EaseEmojicon>)
