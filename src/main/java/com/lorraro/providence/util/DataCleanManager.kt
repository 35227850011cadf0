/*
 * Reports and clears the app's internal and external cache directories. The size is the sum of all
 * regular file lengths under both, formatted with two decimals. Clearing deletes each child of
 * both folders.
 */
package com.lorraro.providence.util

import android.content.Context
import java.io.File
import java.math.BigDecimal

/**
 * 应用缓存（内部与外部 cache 目录）的大小与清理
 */
object DataCleanManager {

    fun getTotalCacheSize(context: Context): String =
        getFormatSize(getFolderSize(context.cacheDir) + getFolderSize(context.externalCacheDir))

    fun clearAllCache(context: Context) {
        // Only the children are deleted, so the cache folders themselves stay; a missing external
        // cache dir is skipped.
        context.cacheDir?.listFiles()?.forEach { it.deleteRecursively() }
        context.externalCacheDir?.listFiles()?.forEach { it.deleteRecursively() }
    }

    private fun getFolderSize(file: File?): Long =
        file?.walkTopDown()?.filter { it.isFile }?.sumOf { it.length() } ?: 0L

    /**
     * 如 512 -> "0K"，2048 -> "2.00KB"，3145728 -> "3.00MB"
     */
    private fun getFormatSize(size: Long): String {
        var value = size / 1024.0
        if (value < 1) return "0K"
        for (unit in arrayOf("KB", "MB", "GB")) {
            if (value < 1024) return BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + unit
            value /= 1024
        }
        // Anything of 1024 GB or more is shown in TB.
        return BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB"
    }
}
