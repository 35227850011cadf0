/*
 * Encodes bytes as standard Base64 without line breaks and returns them as a char array.
 */
package com.lorraro.providence.easeui.utils

import android.util.Base64

object Base64Util {
    /** 标准 Base64（不换行） */
    @JvmStatic
    fun encode(content: ByteArray): CharArray = Base64.encodeToString(content, Base64.NO_WRAP).toCharArray()
}
