/*
 * Tells the Luban compressor to skip null or empty paths and any path ending in .gif, whatever its
 * letter case.
 */
package com.lorraro.providence.ui.activity

import android.text.TextUtils
import java.util.Locale
import top.zibin.luban.CompressionPredicate

internal object CompressToLubanPredicate : CompressionPredicate {
    override fun apply(path: String?): Boolean {
        return !(TextUtils.isEmpty(path) || path!!.lowercase(Locale.ROOT)
            .endsWith(".gif")) // 不压缩gif图
    }
}
