// Stand-in for the time picker (com.bigkoo.pickerview.view.TimePickerView, the app's fork; not the
// vendor's code): wheels for the fields that setType turns on (year, month, day, hour, minute,
// second), kept within the range; submit hands the date to the listener. Solar calendar only.
package com.bigkoo.pickerview.view

import android.content.Context
import android.view.View
import android.widget.NumberPicker
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import java.util.Calendar

class TimePickerView internal constructor(
    context: Context,
    private val listener: OnTimeSelectListener,
    private val changeListener: OnTimeSelectChangeListener?,
    private val type: BooleanArray,
    date: Calendar?,
    start: Calendar?,
    end: Calendar?,
) : BasePickerView(context) {
    private val start = start ?: Calendar.getInstance().apply { set(1900, 0, 1, 0, 0, 0) }
    private val end = end ?: Calendar.getInstance().apply { set(2100, 11, 31, 23, 59, 59) }
    private val date = (date?.clone() as Calendar?) ?: Calendar.getInstance()
    private var pure = false
    private val fields = intArrayOf(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
        Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND)
    private val pickers = arrayOfNulls<NumberPicker>(6)

    /** The fork's lunar mode; this picker shows the solar calendar only. */
    val isLunarCalendar = false

    /** Whether the user ticked "hour unknown"; this picker has no such choice. */
    fun forgetHour() = false

    /** Shows only the time wheels, without the fork's calendar and hour choices. */
    fun pureTimeSelect(pure: Boolean) {
        this.pure = pure
    }

    fun setDate(date: Calendar) {
        this.date.timeInMillis = date.timeInMillis
    }

    private fun clamp() {
        if (date.before(start)) date.timeInMillis = start.timeInMillis
        if (date.after(end)) date.timeInMillis = end.timeInMillis
    }

    private fun range(i: Int) = when (i) {
        0 -> start.get(Calendar.YEAR)..end.get(Calendar.YEAR)
        1 -> 0..11
        2 -> 1..date.getActualMaximum(Calendar.DAY_OF_MONTH)
        3 -> 0..23
        else -> 0..59
    }

    private fun refresh() {
        for (i in 0 until 6) pickers[i]?.let { p ->
            val r = range(i)
            p.setValues(r.map { if (i == 1) "${it + 1}" else "$it" }, date.get(fields[i]) - r.first)
        }
    }

    override fun createWheels() {
        clamp()
        for (i in 0 until 6) pickers[i] = if (type[i]) wheel(emptyList(), 0) { change() } else null
        refresh()
    }

    /** Reads the wheels into date, keeping the day within the month. */
    private fun change() {
        val day = pickers[2]?.let { it.value + 1 } ?: date.get(Calendar.DAY_OF_MONTH)
        date.set(Calendar.DAY_OF_MONTH, 1)
        for (i in 0 until 6) if (i != 2) pickers[i]?.let { date.set(fields[i], range(i).first + it.value) }
        date.set(Calendar.DAY_OF_MONTH, minOf(day, date.getActualMaximum(Calendar.DAY_OF_MONTH)))
        clamp()
        refresh()
        changeListener?.onTimeSelectChanged(date.time, date.time)
    }

    override fun submit(v: View) {
        listener.onTimeSelect(date.time, date.time, v, "阳历")
    }
}
