/*
 * Sends the window insets to every child, rather than stopping after one child consumes them.
 */
package com.lorraro.providence.view

import android.content.Context
import android.util.AttributeSet
import android.view.WindowInsets
import android.widget.FrameLayout

/**
 * 把系统窗口边距分给每个子View（FrameLayout 默认只给第一个子View）
 */
class FitSystemWindowFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        for (i in 0 until childCount) {
            // Each child receives a new WindowInsets built from the original, and the original is
            // returned.
            getChildAt(i).dispatchApplyWindowInsets(WindowInsets(insets))
        }
        return insets
    }
}
