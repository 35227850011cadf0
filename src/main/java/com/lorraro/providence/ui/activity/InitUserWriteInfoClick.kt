/*
 * Click handler that opens a date-time picker. On the first tap it builds the picker and stores it
 * in the activity's pvTime, so later taps only show it again. It wires in a change listener that
 * retitles the picker as the wheels move, and a select listener that writes the confirmed date
 * back to the activity.
 */
package com.lorraro.providence.ui.activity

import android.view.View
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.builder.TimeUtils
import java.util.Date

class InitUserWriteInfoClick(val activity: LiveRoomActivity) : (View) -> Unit {
    override fun invoke(v: View) {
        // The picker is built only once and then reused, so labels, listeners and title are set up
        // a single time.
        if (activity.pvTime != null) {
            activity.pvTime?.show()
        } else {

            // Both listeners get this handler so they can reach the activity and its shared
            // pvTime; the first title shows the current time down to the minute.
            activity.pvTime = TimePickerBuilder(
                activity,
                InitUserWriteInfoTimeSelectListener(
                    this
                )
            )
                .setLabel(
                    "年",
                    "月",
                    "日",
                    "时",
                    "分",
                    "秒"
                )
                .setTimeSelectChangeListener(
                    InitUserWriteInfoTimeChangeListener(
                        this
                    )
                )
                .setTitleText(
                    "阳历：${
                        TimeUtils.date2String(
                            Date(),
                            TimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm")
                        )
                    }"
                )
                .build()
            activity.pvTime?.show()
        }


    }


}
