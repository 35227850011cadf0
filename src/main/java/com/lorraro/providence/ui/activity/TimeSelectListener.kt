/*
 * Handles a date chosen in a picker opened from InitInfoViews4, working inside that object's
 * activity. It stores the solar date string in birthdayStr and shows the solar and lunar strings
 * on two lines in the birthday view with darkened text. It then calls checkGoneAndVisible.
 */
package com.lorraro.providence.ui.activity

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.lorraro.providence.R
import com.lorraro.providence.util.MyTimeUtils
import com.lorraro.providence.view.MyTextView
import java.util.Date

class TimeSelectListener(private val parent: InitInfoViews4) : OnTimeSelectListener {

    override fun onTimeSelect(date: Date, otherDate: Date?, v: View?, sb: String?) {
        parent.activity.apply {
            // Inside apply, pvTime and forgetHour resolve against the parent's activity.
            val birthdayBean = MyTimeUtils.getTimeByDate(date, pvTime?.forgetHour())
            pvTime?.isLunarCalendar

            birthdayStr = birthdayBean.solarCalendarString
            findViewById<MyTextView>(R.id.birthday).text = (birthdayBean.solarCalendarString + "\n" + birthdayBean.lunarCalendarString)
            findViewById<MyTextView>(R.id.birthday).setTextColor(Color.parseColor("#333333"))
            checkGoneAndVisible()

        }
    }
}
