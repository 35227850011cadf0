/*
 * When the slide animation ends or is cancelled, moves s_layout back to zero offset and shows
 * s_second as the full clip length again, reaching the views and voiceLength through the click
 * listener's activity.
 */
package com.lorraro.providence.ui.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.lorraro.providence.R
import com.lorraro.providence.view.MyLinearLayout
import com.lorraro.providence.view.MyTextView

/**
 * 播放声音UI监听
 */
internal class VoiceAnimatorListener(private val clickListener: VoiceClickListener) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator?) {
        super.onAnimationEnd(animation)
        var layout = clickListener.activity.findViewById<MyLinearLayout>(R.id.s_layout)
        if (layout != null) {
            layout.translationX = 0f
        }

        var view = clickListener.activity.findViewById<MyTextView>(R.id.s_second)
        // With voiceLength 15 this shows "15s".
        view.text = "${clickListener.activity.voiceLength}s"

    }

}
