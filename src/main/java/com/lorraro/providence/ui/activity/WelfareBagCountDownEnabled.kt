/*
 * Writes a countdown as HH:MM:SS into the tvTime_wel and endTime views. On finish it zeroes both
 * views, reloads master bonus data for ids and sets canDo true.
 */
package com.lorraro.providence.ui.activity

import android.os.CountDownTimer
import android.util.Log
import android.widget.TextView

import com.lorraro.providence.R

import kotlin.jvm.internal.Ref

internal class WelfareBagCountDownEnabled(
    private val startData: Ref.LongRef,
    private val mill: Ref.LongRef,
    private val downTimer: Ref.LongRef,
    millisInFuture: Long,
    countDownInterval: Long,
    private val parent: WelfareBagFetchObserver

) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onTick(l: Long) {
        Log.e("少时诵诗书试试", "startData: ${startData.element}")
        // A positive startData shows the remaining time l. Otherwise mill grows by 1000 ms each
        // tick, so the display counts up.
        if (startData.element > 0) {
            mill.element = l
        } else
            mill.element += 1000
        // For example, mill 3725000 gives time 3725 s: hour 1, minute 2, second 5, shown as
        // 01:02:05.
        val time = mill.element / 1000
        val hour = time / 3600
        val minute = (time % 3600) / 60
        val second = time % 60
        parent.activity.findViewById<TextView>(R.id.tvTime_wel).text = String.format("%02d:%02d:%02d", hour, minute, second)
        parent.activity.findViewById<TextView>(R.id.endTime).text = String.format("%02d:%02d:%02d", hour, minute, second)
    }

    /**
     * ids must be non-null here, or the !! throws before canDo is set.
     */
    override fun onFinish() {
        parent.activity.findViewById<TextView>(R.id.tvTime_wel).text = "00:00:00"
        parent.activity.findViewById<TextView>(R.id.endTime).text = "00:00:00"
        parent.activity.vm?.getmasterBonus(parent.activity.ids!!)
        parent.activity.canDo = true
    }
}
