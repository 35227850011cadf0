/*
 * Passes touches on the press-to-speak button to the voice_recorder view and, once a recording
 * finishes, switches the activity's screen from recording to playback. The recorder view decides
 * whether a touch is consumed. When that view cannot be found, onTouch returns false, so the touch
 * is left unconsumed.
 */
package com.lorraro.providence.ui.activity

import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.LogUtils
import com.lorraro.providence.R
import com.lorraro.providence.easeui.widget.EaseVoiceRecorderView
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.visible
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

class PressToSpeakTouchListener(private val activity: QaProblemDetailActivity) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return activity.findViewById<EaseVoiceRecorderView>(R.id.voice_recorder)?.onPressToSpeakBtnTouch(v, event, object : EaseVoiceRecorderView.EaseVoiceRecorderCallback {
            // Called by the recorder view when a recording finishes; it hides the press-to-speak
            // controls, shows the playback controls and restyles both side buttons.
            override fun onVoiceRecordComplete(voiceFilePath: String, voiceTimeLength: Int) {

                activity.findViewById<MyImageView>(R.id.voice_png).setImageResource(R.mipmap.yy_bf)

                activity.findViewById<MyImageView>(R.id.voice_png)?.gone()

                activity.findViewById<ConstraintLayout>(R.id.speed_layout)?.visible()

                activity.findViewById<MyTextView>(R.id.press_speak)?.gone()

                activity.changeLeftBtnStyle(true)

                activity.changeRightBtnStyle(true)

                activity.findViewById<MyImageView>(R.id.voice_bf)?.visible()

                LogUtils.e("timelength", voiceTimeLength.toString())

                LogUtils.e("voiceFilePath", voiceFilePath)

                // Stores the file path on the activity so activity code can read the recording
                // after this callback returns.
                activity.voicePath = voiceFilePath

                // The label is filled from activity.voiceLength, not from voiceTimeLength, so a
                // voiceLength of 12 shows "12s".
                activity.findViewById<MyTextView>(R.id.s_second).text = "${activity.voiceLength}s"
            }
        }) ?: false
    }
}
