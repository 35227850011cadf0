/*
 * Toggles playback of the activity's main voice clip on each click, branching on the shared
 * player's isPlaying. Starting creates a Handler that posts voiceRun, sets currentPlaySecond to
 * voiceLength, and runs an animator sliding s_layout 152dp over the clip's duration. Stopping
 * removes the posted runnable, cancels the animator and resets the icon, offset, label and
 * counter. The handler and animator are kept on the activity so the stop branch can undo what the
 * start branch set up.
 */
package com.lorraro.providence.ui.activity

import android.animation.ObjectAnimator
import android.os.Handler
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorraro.providence.R
import com.lorraro.providence.easeui.widget.chatrow.EaseChatRowVoicePlayer
import com.lorraro.providence.ext.dp
import com.lorraro.providence.ext.visible
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyLinearLayout
import com.lorraro.providence.view.MyTextView

/**
 * 播放声音点击
 */
internal class VoiceClickListener(val activity: QaProblemDetailActivity) : View.OnClickListener {

    override fun onClick(view: View?) {

        val speedLayout = activity.findViewById<ConstraintLayout>(R.id.speed_layout)
        speedLayout?.visible()

        val player = EaseChatRowVoicePlayer.getInstance(activity)
        if (player.isPlaying) {
            //正在播放点击停止播放
            activity.voiceHandler?.let {
                // Callbacks are removed before the handler is nulled, so no pending voiceRun
                // fires; the next start then builds a new Handler.
                it.removeCallbacks(activity.voiceRun)
                activity.voiceHandler = null
            }
            // Cancelling also calls onAnimationEnd on VoiceAnimatorListener, which repeats the
            // reset done below.
            activity.objAnim?.cancel()
            activity.objAnim = null
            activity.findViewById<MyImageView>(R.id.voice_bf).setImageResource(R.mipmap.yy_bf)
            EaseChatRowVoicePlayer.getInstance(activity).stop()
            activity.findViewById<MyLinearLayout>(R.id.s_layout)?.translationX = 0f
            activity.findViewById<MyTextView>(R.id.s_second).text = "${activity.voiceLength}s"
            activity.currentPlaySecond = 0
        } else {
            //开始播放点击
            //timer
            if (activity.voiceHandler == null) {
                // The no-argument Handler binds to the calling thread's Looper, here the click's
                // main thread.
                activity.voiceHandler = Handler()
            }

            //btn
            activity.findViewById<MyImageView>(R.id.voice_bf).setImageResource(R.mipmap.yy_zt)

            //sound
            EaseChatRowVoicePlayer.getInstance(activity).play(activity.voicePath, VoiceCompletionListener(this))

            //timer
            activity.currentPlaySecond = activity.voiceLength.toInt()
            activity.findViewById<MyTextView>(R.id.s_second).text = "${activity.voiceLength}s"
            // A delay of 0 runs voiceRun at once, starting from the full length.
            activity.voiceHandler?.postDelayed(activity.voiceRun, 0)

            //ui
            activity.objAnim = ObjectAnimator.ofFloat(activity.findViewById<MyLinearLayout>(R.id.s_layout), "translationX", 0f, 152.dp.toFloat())
            activity.objAnim?.interpolator = LinearInterpolator()
            // Duration is in milliseconds, so voiceLength 15 gives 15000 ms and the slide ends
            // with the clip.
            activity.objAnim?.duration = activity.voiceLength * 1000
            activity.objAnim?.start()
            // Added after start, the listener still receives the end or cancel of this run.
            activity.objAnim?.addListener(VoiceAnimatorListener(this))
        }
    }

}
