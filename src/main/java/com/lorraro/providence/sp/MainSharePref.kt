/*
 * Reads and writes two Long values, one key per dialog, in the SPUtils store named "main".
 */
package com.lorraro.providence.sp

import com.blankj.utilcode.util.SPUtils

/** 首页的本地记录：生日、年度礼物弹框上次弹出的时间（毫秒，没弹过为 0） */
object MainSharePref {
    /**
     * This is a getter, so the SPUtils instance is looked up again on every read and write.
     */
    private val sp get() = SPUtils.getInstance("main")

    fun getLastBirthDayDialogShowTime() = sp.getLong("lastBirthDayDialogShowTime", 0L)

    fun setLastBirthDayDialogShowTime(time: Long) = sp.put("lastBirthDayDialogShowTime", time)

    fun getLastYearlyDialogShowTime() = sp.getLong("lastYearlyDialogShowTime", 0L)

    fun setLastYearlyDialogShowTime(time: Long) = sp.put("lastYearlyDialogShowTime", time)
}
