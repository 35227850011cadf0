/*
 * Base class for emoji panels that holds the listener for emoji taps and delete taps.
 */
package com.lorraro.providence.easeui.widget.emojicon

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.lorraro.providence.easeui.domain.EaseEmojicon

/** 表情面板的基类：点表情、点删除的回调 */
abstract class EaseEmojiconMenuBase @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /**
     * Subclasses call it with ?., so a null listener means taps are ignored.
     */
    protected var listener: EaseEmojiconMenuListener? = null

    fun setEmojiconMenuListener(listener: EaseEmojiconMenuListener?) {
        this.listener = listener
    }

    interface EaseEmojiconMenuListener {
        fun onExpressionClicked(emojicon: EaseEmojicon)
        fun onDeleteImageClicked()
    }
}
