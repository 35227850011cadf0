/*
 * Takes the date chosen in the time picker, converts it with MyTimeUtils, stores its
 * solar-calendar string on the owning dialog and shows that string in the birthday view in dark
 * grey.
 */
package com.lorraro.providence.dialog

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.lorraro.providence.util.MyTimeUtils
import com.lorraro.providence.view.MyTextView
import java.util.Date

class BirthdaySelectListener(private val dialog: LiveRoomUserWriteInfoDialog, private val selectBirthday: MyTextView) : OnTimeSelectListener {
    override fun onTimeSelect(date: Date?, date1: Date?, view: View?, s: String?) {
        // The !! throws if the picker reports a null date.
        val bean = MyTimeUtils.getTimeByDate(date!!, dialog.pvTime?.forgetHour())
        dialog.selectBirthdayStr = bean.getSolarCalendarString()

        selectBirthday.text = dialog.selectBirthdayStr
        selectBirthday.setTextColor(Color.parseColor("#333333"))
    }
}
