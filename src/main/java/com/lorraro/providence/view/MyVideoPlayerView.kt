/*
 * ExoPlayer PlayerView with helpers for the controller's title, back button and visibility. The
 * title and back helpers look views up by id and do nothing when the layout lacks them.
 */
package com.lorraro.providence.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.google.android.exoplayer2.ui.PlayerView
import com.lorraro.providence.R

/**
 * 课程视频播放器：控制栏里有标题（exo_controls_title）和返回键（exo_controls_back）
 */
class MyVideoPlayerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : PlayerView(context, attrs, defStyleAttr) {

    fun setTitle(title: String?) {
        // A null title shows as empty text.
        findViewById<TextView>(R.id.exo_controls_title)?.text = title ?: ""
    }

    /**
     * 控制栏显示时回调 true，隐藏时回调 false
     */
    fun onControllerChange(block: (Boolean) -> Unit) {
        // Gives true only when the visibility is VISIBLE.
        setControllerVisibilityListener { block(it == View.VISIBLE) }
    }

    /**
     * 返回键点击改为 block
     */
    fun resetBackClick(block: () -> Unit) {
        findViewById<View>(R.id.exo_controls_back)?.setOnClickListener { block() }
    }
}
