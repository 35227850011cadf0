/*
 * Prompt dialog on a transparent window with two actions: the close icon dismisses it, and the
 * task button opens RedTaskActivity and then dismisses.
 */
package com.lorraro.providence.dialog

import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatDialog
import com.blankj.utilcode.util.ActivityUtils
import com.coder.zzq.smartshow.dialog.NormalDialog
import com.lorraro.providence.R
import com.lorraro.providence.ui.activity.RedTaskActivity
import com.lorraro.providence.view.MyTextView

class NoNumberDialog : NormalDialog<NoNumberDialog>() {

    private var toTask: MyTextView? = null
    private var cancel: ImageView? = null


    override fun initView(dialog: AppCompatDialog?, contentView: View?) {
        super.initView(dialog, contentView)
        windowBackground(R.drawable.transparency)
        toTask = contentView?.findViewById(R.id.toTask)
        cancel = contentView?.findViewById(R.id.cancel)
        dialogDismissListener {

        }
        // Views are looked up with safe calls, so if either id is missing from dialog_red_sx, that
        // action is simply not wired.
        cancel?.setOnClickListener {
            dismiss()
        }
        toTask?.setOnClickListener {
            ActivityUtils.startActivity(RedTaskActivity::class.java)
            dismiss()
        }
    }

    override fun provideContentLayout(): Int = R.layout.dialog_red_sx

    companion object {
        /**
         * Each access returns a fresh dialog, so listeners and views from an earlier one are never
         * reused.
         */
        val instance: NoNumberDialog
            get() {
                return NoNumberDialog()
            }
    }

}
