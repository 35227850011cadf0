/*
 * Turns a date picked in Register2's time picker into an NSStringBean holding solar and lunar
 * strings, and stores it as nsBean. It records which calendar was clicked and shows the matching
 * string. Setting isChangeBirthday makes up() send all three birthday fields.
 */
package com.lorraro.providence.ui.activity

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.lorraro.providence.util.MyTimeUtils
import kotlinx.android.synthetic.main.register_2.*
import java.util.Date

class BirthdayPickListener(private val register: Register2) : OnTimeSelectListener {
    override fun onTimeSelect(date: Date, otherDate: Date?, v: View?, clickStr: String?) {
        val month_bean: MyTimeUtils.NSStringBean = MyTimeUtils.getTimeByDate(
            date,
            register.pvTime?.forgetHour()
        )
        register.nsBean = month_bean
        // Only the exact label 阳历 gives solar birth_type "1". Any other clickStr, null included,
        // is treated as lunar "2".
        if (clickStr == "阳历") {
            register.birth_type = "1"
            register.selectBirthday.text =
                "阳历 ${month_bean.solarCalendarString}"
        } else {
            register.birth_type = "2"
            register.selectBirthday.text =
                "农历 ${month_bean.lunarCalendarString}"
        }
        register.selectBirthday.setTextColor(Color.parseColor("#333333"))
        register.isChangeBirthday = true
    }
}
