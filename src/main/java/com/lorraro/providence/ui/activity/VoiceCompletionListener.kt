/*
 * When the main voice clip finishes, switches voice_bf back to the yy_bf icon, the same icon
 * VoiceClickListener sets when stopping.
 */
package com.lorraro.providence.ui.activity

import android.media.MediaPlayer
import com.lorraro.providence.R
import com.lorraro.providence.view.MyImageView

internal class VoiceCompletionListener(private val clickListener: VoiceClickListener) : MediaPlayer.OnCompletionListener {

    override fun onCompletion(player: MediaPlayer) {
        clickListener.activity.findViewById<MyImageView>(R.id.voice_bf).setImageResource(R.mipmap.yy_bf)
    }

}
