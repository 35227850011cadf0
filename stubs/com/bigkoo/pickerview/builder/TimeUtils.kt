// Stand-in for the picker fork's TimeUtils (com.bigkoo.pickerview; not the vendor's code): date
// formatting, handed on to utilcode's TimeUtils.
package com.bigkoo.pickerview.builder

import java.text.DateFormat
import java.util.Date

object TimeUtils {
    fun getSafeDateFormat(pattern: String): DateFormat = com.blankj.utilcode.util.TimeUtils.getSafeDateFormat(pattern)
    fun date2String(date: Date?, format: DateFormat): String = com.blankj.utilcode.util.TimeUtils.date2String(date, format)
}
