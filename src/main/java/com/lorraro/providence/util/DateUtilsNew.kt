/*
 * Formats a millisecond count as hours, minutes and seconds, dropping leftover milliseconds.
 */
package com.lorraro.providence.util

import java.util.Locale

object DateUtilsNew {

    /**
     * 毫秒转为 "时:分:秒"，如 3723000 -> "01:02:03"
     */
    fun toTime(time: Int): String {
        val s = time / 1000
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
    }
}
