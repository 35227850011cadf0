/*
 * Small internal helpers for the chat screens: lenient number and JSON parsing, date formatting
 * and colour lookup through the application context.
 */
package com.lorraro.providence.easeui.ui

import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** 聊天页用的小工具 */

/** 数字文本（或数字）转 Int，不是数字时为 0 */
internal fun Any?.toIntOrZero(): Int = this?.toString()?.toIntOrNull() ?: 0

/** json 转成 T，为空或解析失败时为 null */
internal inline fun <reified T> optBeanL(json: String?): T? =
    try {
        // Any parse error, malformed JSON for example, comes back as null instead of being thrown.
        GsonUtils.fromJson(json, T::class.java)
    } catch (e: Exception) {
        null
    }

/** 毫秒时间戳转 yyyy-MM-dd */
internal fun timeStamp2Date(time: Long): String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(time))

/**
 * Resolves the colour through the application context, so it needs no activity or fragment.
 */
internal fun getColorMy(id: Int) = ContextCompat.getColor(Utils.getApp(), id)
