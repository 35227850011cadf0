/*
 * Function object used as a click handler. It keeps the time picker on the dialog so the picker is
 * built once, and its listener fills selectBirthday.
 */
package com.lorraro.providence.dialog

import android.view.View
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.lorraro.providence.view.MyTextView

/**
 * 点生日：第一次建时间选择器（选中交给 BirthdaySelectListener），以后复用
 */
class BirthdayClickAction(private val dialog: LiveRoomUserWriteInfoDialog, private val selectBirthday: MyTextView) : (View) -> Unit {
    override fun invoke(v: View) {
        // The picker is stored on the dialog, so every later click reuses the same instance.
        if (dialog.pvTime == null) {
            dialog.pvTime = TimePickerBuilder(v.context, BirthdaySelectListener(dialog, selectBirthday)).build()
        }
        dialog.pvTime?.show()
    }
}
