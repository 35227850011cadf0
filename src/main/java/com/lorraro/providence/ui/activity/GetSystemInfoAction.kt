/*
 * Shows a dialog_main_yu HongbaoDialog1 over mainActivity and loads a GIF into its ivImage through
 * GetSystemInfoGifTarget. It also starts a 4000 ms GetSystemInfoCountDownTimer that dismisses the
 * dialog. The dialog sits in a Ref.ObjectRef, so the timer and the GIF target share the same
 * instance. Tapping ivImage calls nextRedPacket through GetSystemInfoClickAction.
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

class GetSystemInfoAction(val mainActivity: MainActivity) : Lambda<Unit>(1), Function1<String?, Unit> {
    override fun invoke(str: String?) {
        val dialogView: View = LayoutInflater.from(mainActivity).inflate(R.layout.dialog_main_yu, null)
        val dialog = Ref.ObjectRef<HongbaoDialog1?>()
        dialog.element = HongbaoDialog1(mainActivity, dialogView, true, true)
        val downTimer = Ref.LongRef()
        downTimer.element = 4000L
        // The timer starts before show(). With 4000 ms and 1000 ms ticks, its onFinish dismisses
        // the dialog about four seconds later whether or not the GIF has loaded.
        GetSystemInfoCountDownTimer(dialog, downTimer, downTimer.element, 1000L).start()
        Glide.with(mainActivity)
            .asGif()
            .load("https://files.example/svg/hongbaoyu.gif")
            .into(GetSystemInfoGifTarget(dialog))
        dialog.element!!.show()
        val ivRedImage: ImageView = dialog.element!!.findViewById<ImageView>(R.id.ivImage)!!
        ivRedImage.singleClickListener { GetSystemInfoClickAction(this@GetSystemInfoAction).invoke(it) }
    }
}
