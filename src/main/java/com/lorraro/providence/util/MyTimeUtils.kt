package com.lorraro.providence.util

import android.icu.util.ChineseCalendar
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 阳历 / 农历 时间字符串
 */
object MyTimeUtils {

    private val NUMBERS = arrayOf("〇", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十")
    private val MONTHS = arrayOf("正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊")
    private val HOURS = arrayOf("子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥")

    /**
     * lunarCalendarString、solarCalendarString：如 "1990-05-20 12:30:00"（不知时辰时只有日期），
     * normalLunarCalendarString：如 "一九九〇年四月廿六 午时"
     */
    class NSStringBean(
        var normalSolarCalendarString: String?,
        var solarCalendarString: String?,
        var normalLunarCalendarString: String?,
        var lunarCalendarString: String?
    ) : Serializable {
        constructor(lunarCalendarString: String?, solarCalendarString: String?) :
                this("", solarCalendarString, "", lunarCalendarString)
    }

    /**
     * forgetHour 为 true（不知道时辰）时只到日期
     */
    fun getTimeByDate(date: Date, forgetHour: Boolean?): NSStringBean {
        val noHour = forgetHour == true
        val solar = SimpleDateFormat(if (noHour) "yyyy-MM-dd" else "yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date)
        val normalSolar = SimpleDateFormat(if (noHour) "yyyy年M月d日" else "yyyy年M月d日 HH:mm", Locale.getDefault()).format(date)
        val c = ChineseCalendar(date)
        val year = c.get(ChineseCalendar.EXTENDED_YEAR) - 2637
        val month = c.get(ChineseCalendar.MONTH)
        val day = c.get(ChineseCalendar.DAY_OF_MONTH)
        val leap = c.get(ChineseCalendar.IS_LEAP_MONTH) == 1
        val time = SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(date)
        val lunar = String.format(Locale.getDefault(), "%04d-%02d-%02d", year, month + 1, day) + if (noHour) "" else " $time"
        val hour = SimpleDateFormat("H", Locale.getDefault()).format(date).toInt()
        val normalLunar = year.toString().map { NUMBERS[it - '0'] }.joinToString("") + "年" +
                (if (leap) "闰" else "") + MONTHS[month] + "月" + dayName(day) +
                if (noHour) "" else " ${HOURS[(hour + 1) / 2 % 12]}时"
        return NSStringBean(normalSolar, solar, normalLunar, lunar)
    }

    fun getNSStringBean(date: Date): NSStringBean = getTimeByDate(date, false)

    private fun dayName(day: Int): String = when {
        day == 10 -> "初十"
        day == 20 -> "二十"
        day == 30 -> "三十"
        day < 10 -> "初" + NUMBERS[day]
        day < 20 -> "十" + NUMBERS[day - 10]
        else -> "廿" + NUMBERS[day % 10]
    }

    /**
     * 只保留日期部分，如 "2021-05-03 12:00:00" -> "2021-05-03"
     */
    fun getTimeOnlyYMD(time: String?): String = time?.substringBefore(" ") ?: ""

    /**
     * 阳历、农历字符串精确到分钟，如 "2021-05-03 12:30:45" -> "2021-05-03 12:30"
     */
    fun minIntervalFormat(bean: NSStringBean?): NSStringBean? = bean?.apply {
        solarCalendarString = solarCalendarString?.take(16)
        lunarCalendarString = lunarCalendarString?.take(16)
    }

    /**
     * 阿拉伯数字转中文数字，如 "05" -> "五"，"12" -> "十二"
     */
    fun smallToBig(num: String?): String {
        val n = num?.toIntOrNull() ?: return num ?: ""
        return when {
            n <= 10 -> NUMBERS[n]
            n < 20 -> "十" + NUMBERS[n % 10]
            else -> NUMBERS[n / 10] + "十" + if (n % 10 == 0) "" else NUMBERS[n % 10]
        }
    }
}
