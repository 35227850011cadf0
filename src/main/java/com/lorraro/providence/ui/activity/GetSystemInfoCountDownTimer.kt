/*
 * Countdown whose only effect is to dismiss the shared HongbaoDialog1 in onFinish. The Ref element
 * must still be non-null when the timer ends, or the !! throws.
 */
package com.lorraro.providence.ui.activity

import android.os.CountDownTimer
import com.lorraro.providence.util.HongbaoDialog1
import kotlin.jvm.internal.Ref

class GetSystemInfoCountDownTimer(
    private val dialogView: Ref.ObjectRef<HongbaoDialog1?>,
    private val downTimer: Ref.LongRef,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onFinish() {
        dialogView.element!!.dismiss()
    }

    override fun onTick(millisUntilFinished: Long) {}
}
