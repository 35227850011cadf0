/*
 * Turns a Date into the four strings held in NSStringBean: numeric and written solar dates from
 * SimpleDateFormat, and numeric and written lunar dates from the ICU ChineseCalendar. The written
 * lunar form is assembled from the lookup tables for Chinese digits, month names and two-hour
 * periods, while the clock time always comes from the solar date. minIntervalFormat can later trim
 * a bean's numeric strings to minutes, and the other helpers reshape single strings.
 */
package com.lorraro.providence.util;

import android.icu.util.ChineseCalendar;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 阳历 / 农历 时间字符串
 */
public class MyTimeUtils {

    /**
     * The index equals the digit value, so NUMBERS[7] is 七 and NUMBERS[10] is 十.
     */
    private static final String[] NUMBERS = {"〇", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    /**
     * Indexed by ICU's zero-based MONTH, so index 0 is the first month.
     */
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    /**
     * Indexed by the period number computed in getTimeByDate.
     */
    private static final String[] HOURS = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};

    /**
     * solarCalendarString、lunarCalendarString：如 "1990-05-20 12:30:00"（不知时辰时只有日期），
     * normalLunarCalendarString：如 "一九九〇年四月廿六 午时"
     */
    public static class NSStringBean implements Serializable {
        private String normalSolarCalendarString;
        private String solarCalendarString;
        private String normalLunarCalendarString;
        private String lunarCalendarString;

        public NSStringBean(String normalSolarCalendarString, String solarCalendarString,
                            String normalLunarCalendarString, String lunarCalendarString) {
            this.normalSolarCalendarString = normalSolarCalendarString;
            this.solarCalendarString = solarCalendarString;
            this.normalLunarCalendarString = normalLunarCalendarString;
            this.lunarCalendarString = lunarCalendarString;
        }

        /**
         * Takes the lunar string first and the solar string second, the reverse of the
         * four-argument order; the written forms become empty.
         */
        public NSStringBean(String lunarCalendarString, String solarCalendarString) {
            this("", solarCalendarString, "", lunarCalendarString);
        }

        public String getNormalSolarCalendarString() {
            return normalSolarCalendarString;
        }

        public String getSolarCalendarString() {
            return solarCalendarString;
        }

        public void setSolarCalendarString(String solarCalendarString) {
            this.solarCalendarString = solarCalendarString;
        }

        public String getNormalLunarCalendarString() {
            return normalLunarCalendarString;
        }

        public String getLunarCalendarString() {
            return lunarCalendarString;
        }

        public void setLunarCalendarString(String lunarCalendarString) {
            this.lunarCalendarString = lunarCalendarString;
        }
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * forgetHour 为 true（不知道时辰）时只到日期
     */
    public static NSStringBean getTimeByDate(Date date, Boolean forgetHour) {
        // A null forgetHour counts as false, so the time is included.
        boolean noHour = Boolean.TRUE.equals(forgetHour);
        String solar = format(noHour ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm:ss", date);
        String normalSolar = format(noHour ? "yyyy年M月d日" : "yyyy年M月d日 HH:mm", date);
        ChineseCalendar c = new ChineseCalendar(date);
        int year = c.get(ChineseCalendar.EXTENDED_YEAR) - 2637;
        // MONTH is zero-based, hence month + 1 in the numeric string.
        int month = c.get(ChineseCalendar.MONTH);
        int day = c.get(ChineseCalendar.DAY_OF_MONTH);
        boolean leap = c.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        String lunar = String.format(Locale.getDefault(), "%04d-%02d-%02d", year, month + 1, day)
                + (noHour ? "" : " " + format("HH:mm:ss", date));
        StringBuilder normalLunar = new StringBuilder();
        // Each decimal digit of the year maps to its character, e.g. 1990 gives 一九九〇.
        for (char ch : String.valueOf(year).toCharArray()) normalLunar.append(NUMBERS[ch - '0']);
        normalLunar.append("年").append(leap ? "闰" : "").append(MONTHS[month]).append("月").append(dayName(day));
        if (!noHour) {
            int hour = Integer.parseInt(format("H", date));
            // The period is (hour + 1) / 2 mod 12: hour 23 gives 12 mod 12 = 0 (子), hour 0 gives
            // 0, and hour 12 gives 6 (午).
            normalLunar.append(" ").append(HOURS[(hour + 1) / 2 % 12]).append("时");
        }
        return new NSStringBean(normalSolar, solar, normalLunar.toString(), lunar);
    }

    public static NSStringBean getNSStringBean(Date date) {
        return getTimeByDate(date, false);
    }

    /**
     * Writes the day of the lunar month: 3 gives 初三, 15 gives 十五, 26 gives 廿六; 10, 20 and 30 are
     * handled separately.
     */
    private static String dayName(int day) {
        if (day == 10) return "初十";
        if (day == 20) return "二十";
        if (day == 30) return "三十";
        if (day < 10) return "初" + NUMBERS[day];
        if (day < 20) return "十" + NUMBERS[day - 10];
        return "廿" + NUMBERS[day % 10];
    }

    /**
     * 只保留日期部分，如 "2021-05-03 12:00:00" -> "2021-05-03"
     */
    public static String getTimeOnlyYMD(String time) {
        // Null gives an empty string; text without a space comes back unchanged.
        if (time == null) return "";
        int i = time.indexOf(' ');
        return i < 0 ? time : time.substring(0, i);
    }

    /**
     * 阳历、农历字符串精确到分钟，如 "2021-05-03 12:30:45" -> "2021-05-03 12:30"
     */
    public static NSStringBean minIntervalFormat(NSStringBean bean) {
        // Mutates and returns the same bean; the written strings are left untouched.
        if (bean == null) return null;
        bean.setSolarCalendarString(toMinute(bean.getSolarCalendarString()));
        bean.setLunarCalendarString(toMinute(bean.getLunarCalendarString()));
        return bean;
    }

    private static String toMinute(String time) {
        // Only strings longer than 16 characters are cut, so null and date-only strings like
        // "2021-05-03" pass through.
        return time != null && time.length() > 16 ? time.substring(0, 16) : time;
    }

    /**
     * 阿拉伯数字转中文数字，如 "05" -> "五"，"12" -> "十二"
     */
    public static String smallToBig(String num) {
        int n;
        try {
            n = Integer.parseInt(num);
        } catch (NumberFormatException e) {
            // Unparsable input, including null, returns the input itself, or an empty string for
            // null.
            return num == null ? "" : num;
        }
        if (n < 0 || n > 99) return num;
        if (n <= 10) return NUMBERS[n];
        if (n < 20) return "十" + NUMBERS[n % 10];
        // Twenty and up: 20 gives 二十, 35 gives 三十五.
        return NUMBERS[n / 10] + "十" + (n % 10 == 0 ? "" : NUMBERS[n % 10]);
    }
}
