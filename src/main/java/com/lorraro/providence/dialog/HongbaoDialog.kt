/*
 * A NormalDialog subclass that calls back on its own. initView starts a 3000 ms countdown, and
 * when it finishes it invokes myBlock with an empty string and dismisses. Tapping the image does
 * the same at once. Tapping the close icon dismisses without a callback. Both taps cancel the
 * timer first, so onFinish cannot call back or dismiss again later.
 */
package com.lorraro.providence.dialog

import android.content.DialogInterface
import android.os.CountDownTimer
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import com.coder.zzq.smartshow.dialog.NormalDialog
import com.lorraro.providence.R
import com.lorraro.providence.view.MyImageView

class HongbaoDialog : NormalDialog<HongbaoDialog>() {
    private var ivImage: MyImageView? = null
    private var cancel: MyImageView? = null

    var myBlock: ((String) -> Unit)? = null

    override fun initView(dialog: AppCompatDialog, contentView: View?) {
        super.initView(dialog, contentView)
        windowBackground(R.drawable.transparency)
        ivImage = contentView?.findViewById(R.id.ivImage)
        cancel = contentView?.findViewById(R.id.cancel)
        // The countdown is 3000 ms in total with 1000 ms ticks. onTick is empty, so only the
        // finish, about 3 s after initView, has an effect.
        val downTimer = object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                myBlock?.invoke("")
                dismiss()
            }
        }
        downTimer.start()
        dialogDismissListener(DialogInterface.OnDismissListener {

        })
        cancel?.setOnClickListener {
            downTimer.cancel()
            dismiss()
        }
        ivImage?.setOnClickListener {
            // The timer is cancelled before the callback so that myBlock runs once here rather
            // than a second time when the countdown would finish.
            downTimer.cancel()
            myBlock?.invoke("")
            dismiss()
        }
    }

    fun setBlock(block: ((String) -> Unit)? = null) {
        myBlock = block
    }

    override fun provideContentLayout(): Int = R.layout.dialog_hongbao_yu

    companion object {
        fun getInstance(): HongbaoDialog = HongbaoDialog()
    }
}
