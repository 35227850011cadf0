/*
 * Handles the confirmed pick. It converts the date the same way the change listener does, stores
 * the result on the activity and shows it in the selectBirthday text view.
 */
package com.lorraro.providence.ui.activity

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.lorraro.providence.R
import com.lorraro.providence.util.MyTimeUtils
import com.lorraro.providence.view.MyTextView
import java.util.Date

class InitUserWriteInfoTimeSelectListener(private val click: InitUserWriteInfoClick) : OnTimeSelectListener {

    override fun onTimeSelect(date: Date, secondDate: Date?, v: View?, s: String?) {

        // If pvTime is null, null is passed as the forgetHour argument.
        val timeByDate = MyTimeUtils.getTimeByDate(
            date,
            click.activity.pvTime?.forgetHour()
        )
        // The solar string is stored even when the picker is in lunar mode.
        click.activity.selectBirthdayStr = timeByDate.solarCalendarString
        click.activity.findViewById<MyTextView>(R.id.selectBirthday).text =
            click.activity.selectBirthdayStr
        click.activity.findViewById<MyTextView>(R.id.selectBirthday)
            .setTextColor(Color.parseColor("#333333"))
    }
}
