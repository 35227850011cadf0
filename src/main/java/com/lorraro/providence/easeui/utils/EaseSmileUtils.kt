/*
 * Turns emoji codes in a text into image spans for every default entry that has an icon. Entries
 * with icon 0 are skipped, so their characters stay plain text.
 */
package com.lorraro.providence.easeui.utils

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import com.lorraro.providence.easeui.model.EaseDefaultEmojiconDatas

object EaseSmileUtils {
    /** 文本中的表情码换成表情图；没有图片的表情（Unicode 字符）原样显示 */
    @JvmStatic
    fun getSmiledText(context: Context, text: CharSequence?): Spannable {
        val spannable = SpannableString(text ?: "")
        val str = spannable.toString()
        for (emojicon in EaseDefaultEmojiconDatas.getData()) {
            val code = emojicon.emojiText ?: continue
            if (emojicon.icon == 0) continue
            var index = str.indexOf(code)
            // Searches the plain string copy and resumes after each match, so every repeat of a
            // code gets its own span and matches of one code never overlap.
            while (index >= 0) {
                spannable.setSpan(ImageSpan(context, emojicon.icon), index, index + code.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                index = str.indexOf(code, index + code.length)
            }
        }
        return spannable
    }
}
