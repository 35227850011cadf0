/*
 * Shows a dialog with a transparent background, centered and as wide as the screen, built from the
 * dialog_yebuzu layout. Tapping img1 only closes it. Tapping the tv_sign view opens the top-up
 * screen and then closes it.
 */
package com.lorraro.providence.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import com.blankj.utilcode.util.ActivityUtils
import com.coder.zzq.smartshow.dialog.NormalDialog
import com.lorraro.providence.R
import com.lorraro.providence.ext.getScreenWidth
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.startTopUpActivity
import com.lorraro.providence.view.MyTextView

class YueBuzuDialog : NormalDialog<YueBuzuDialog>() {

    var enter: MyTextView? = null
    var img1: View? = null

    /**
     * The width is the screen width, and the decor view's padding is zeroed below so the content
     * can actually fill that width.
     */
    override fun provideDialogWidth() = getScreenWidth()

    override fun initView(dialog: AppCompatDialog?, contentView: View?) {
        windowBackground(R.drawable.transparency)
        dialog?.window.apply {

            this?.setGravity(Gravity.CENTER)
            this?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            this?.decorView.apply {
                this?.setPadding(0, 0, 0, 0)
            }
        }
        // Both lookups are nullable. If contentView is null, the fields stay null and the
        // safe-call listener setups below are skipped.
        enter = contentView?.findViewById(R.id.tv_sign)
        img1 = contentView?.findViewById(R.id.img1)

        img1?.singleClickListener {
            dismiss()
        }

        enter?.singleClickListener {
            // This opens from whatever activity is currently on top instead of from a stored
            // context, and the dialog dismisses only after the start call returns.
            startTopUpActivity(ActivityUtils.getTopActivity(), 1)
            dismiss()
        }
    }

    override fun provideContentLayout(): Int {
        return R.layout.dialog_yebuzu
    }
}
