/*
 * Follows the same flow as GetSystemInfoAction but reaches the activity as outer.outer. It
 * inflates dialog_main_yu into a HongbaoDialog1 and starts a 4000 ms InitObserverCountDownTimer
 * that dismisses it. It then loads the GIF through InitObserverGifTarget and shows the dialog. A
 * Ref.ObjectRef lets the timer and the target share one dialog instance.
 */
package com.lorraro.providence.ui.activity

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.lorraro.providence.R
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.util.HongbaoDialog1
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class InitObserverStringAction(private val outer: InitObserver) : Lambda<Unit>(1), Function1<String?, Unit> {
    override fun invoke(str: String?) {
        val dialogView: View =
            LayoutInflater.from(outer.outer).inflate(R.layout.dialog_main_yu, null)
        val dialog = Ref.ObjectRef<HongbaoDialog1?>()
        dialog.element = HongbaoDialog1(outer.outer, dialogView, true, true)
        val downTimer = Ref.LongRef()
        downTimer.element = 4000L
        InitObserverCountDownTimer(dialog, downTimer, downTimer.element, 1000L).start()
        Glide.with(outer.outer)
            .asGif()
            .load("https://files.example/svg/hongbaoyu.gif")
            .into(InitObserverGifTarget(dialog))
        // show() runs after the timer has started and the GIF request is queued, so the countdown
        // includes the time until the dialog appears.
        dialog.element!!.show()
        val ivRedImage: ImageView = dialog.element!!.findViewById<ImageView>(R.id.ivImage)!!

        // Local click action that reads outer.outer.vm on each tap, so it calls nextRedPacket on
        // whatever vm is current at that moment, or does nothing if it is null.
        class InitObserverClickAction : Lambda<Unit>(1), Function1<View, Unit> {
            override fun invoke(it: View) {
                outer.outer.vm?.nextRedPacket()
            }
        }

        ivRedImage.singleClickListener { InitObserverClickAction().invoke(it) }
    }
}
