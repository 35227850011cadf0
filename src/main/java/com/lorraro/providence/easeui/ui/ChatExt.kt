package com.lorraro.providence.easeui.ui

import com.blankj.utilcode.util.GsonUtils

/** 聊天页用的小工具 */

/** 数字文本（或数字）转 Int，不是数字时为 0 */
internal fun Any?.toIntOrZero(): Int = this?.toString()?.toIntOrNull() ?: 0

/** json 转成 T，为空或解析失败时为 null */
internal inline fun <reified T> optBeanL(json: String?): T? =
    try {
        GsonUtils.fromJson(json, T::class.java)
    } catch (e: Exception) {
        null
    }
