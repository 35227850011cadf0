/*
 * Shows or hides its first child by watching the vertical drags passed down to its children,
 * without ever taking over the gesture. The second child's scroll position decides whether a
 * downward drag may open the header.
 */
package com.lorraro.providence.util.pullextend

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.LinearLayout

/**
 * 下拉展开头部的布局：第一个子View是头部（开始时收起），第二个是内容。
 * 内容在顶部时下拉展开头部，上滑收起
 */
class PullExtendLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var pullEnabled = true
    private var downY = 0f
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    /**
     * Looked up by index on each access, so they are null until the children exist.
     */
    private val header: View? get() = getChildAt(0)
    private val content: View? get() = getChildAt(1)

    init {
        orientation = VERTICAL
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        header?.visibility = View.GONE
    }

    fun setPullRefreshEnabled(enabled: Boolean) {
        pullEnabled = enabled
        if (!enabled) header?.visibility = View.GONE
    }

    /**
     * 展开头部
     */
    fun pageOpen() {
        if (pullEnabled) header?.visibility = View.VISIBLE
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> downY = ev.y
            MotionEvent.ACTION_MOVE -> {
                val dy = ev.y - downY
                // Opening needs a drag past the touch slop, pulling enabled, and content already
                // at its top; an upward drag past the slop closes the header even when pulling is
                // disabled.
                if (dy > touchSlop && pullEnabled && content?.canScrollVertically(-1) == false) {
                    header?.visibility = View.VISIBLE
                } else if (dy < -touchSlop) {
                    header?.visibility = View.GONE
                }
            }
        }
        // Always false, so events keep flowing to the children.
        return false
    }
}
