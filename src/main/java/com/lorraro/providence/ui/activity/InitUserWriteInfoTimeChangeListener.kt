/*
 * Keeps the picker's title in step with the wheels while the user scrolls. It converts the date
 * with the picker's forgetHour flag, then shows either the lunar or the solar text.
 */
package com.lorraro.providence.ui.activity

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import com.lorraro.providence.util.MyTimeUtils
import java.util.Date

class InitUserWriteInfoTimeChangeListener(private val click: InitUserWriteInfoClick) :
    OnTimeSelectChangeListener {
    override fun onTimeSelectChanged(date: Date, secondDate: Date?) {
        val timeByDate = MyTimeUtils.getTimeByDate(
            date,
            click.activity.pvTime?.forgetHour()
        )

        // Comparing with true sends a null pvTime or a non-lunar mode to the solar branch.
        if (click.activity.pvTime?.isLunarCalendar == true) {
            click.activity.pvTime?.apply {
                setTitleText("农历：${timeByDate.normalLunarCalendarString}")
            }
        } else {
            click.activity.pvTime?.apply {
                setTitleText("阳历：${timeByDate.solarCalendarString}")
            }
        }
    }
}
