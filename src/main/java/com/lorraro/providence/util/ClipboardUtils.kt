/*
 * Hands the text to the utilcode clipboard helper, copying null as an empty string.
 */
package com.lorraro.providence.util

object ClipboardUtils {

    /**
     * 复制文字到剪贴板
     */
    fun copyText(text: CharSequence?) {
        com.blankj.utilcode.util.ClipboardUtils.copyText(text ?: "")
    }
}
