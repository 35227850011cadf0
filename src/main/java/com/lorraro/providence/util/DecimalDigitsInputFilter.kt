/*
 * Checks each edit against the text it would produce, not just the typed characters, and rejects
 * the whole edit when that text breaks the digit limits.
 */
package com.lorraro.providence.util

import android.text.InputFilter
import android.text.Spanned

/**
 * 数字输入限制：整数部分最多 integerDigits 位，小数部分最多 decimalDigits 位
 */
class DecimalDigitsInputFilter(private val integerDigits: Int, private val decimalDigits: Int) : InputFilter {

    companion object {
        fun getFilters(filter: DecimalDigitsInputFilter): Array<InputFilter> = arrayOf(filter)
    }

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        // With limits 4 and 2, typing "5" after "12.34" gives "12.345", which fails, so nothing is
        // inserted.
        val result = dest.substring(0, dstart) + source.subSequence(start, end) + dest.substring(dend)
        val regex = Regex("\\d{0,$integerDigits}(\\.\\d{0,$decimalDigits})?")
        // 不合要求的输入不接受
        return if (result.matches(regex)) null else ""
    }
}
