// Stand-in for aitsuki's swipe menu list (com.aitsuki.swipe; not the vendor's code). A row whose
// root is a SwipeItemLayout shows its first child across the row and its other children (the
// menu) beyond the right edge; dragging the row left opens the menu. The list lays rows out
// vertically and closes an open row when another one is touched or the list scrolls.
package com.aitsuki.swipe

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class SwipeMenuRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {
    private var open: SwipeItemLayout? = null

    init {
        layoutManager = LinearLayoutManager(context)
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        if (e.actionMasked == MotionEvent.ACTION_DOWN) {
            val row = findChildViewUnder(e.x, e.y) as? SwipeItemLayout
            if (open != row) open?.close()
            open = row
        }
        return super.onInterceptTouchEvent(e)
    }

    override fun onScrollStateChanged(state: Int) {
        if (state == SCROLL_STATE_DRAGGING) open?.close()
    }
}

class SwipeItemLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewGroup(context, attrs) {
    private val slop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var startScroll = 0
    private var dragging = false
    private val menuWidth get() = (1 until childCount).sumOf { getChildAt(it).measuredWidth }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        val content = getChildAt(0)
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), content?.measuredHeight ?: 0)
        val h = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY)
        content?.measure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY), h)
        for (i in 1 until childCount) getChildAt(i).let { it.measure(MeasureSpec.makeMeasureSpec(it.measuredWidth, MeasureSpec.EXACTLY), h) }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var x = 0
        for (i in 0 until childCount) getChildAt(i).let { it.layout(x, 0, x + it.measuredWidth, it.measuredHeight); x += it.measuredWidth }
    }

    fun close() = scrollTo(0, 0)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> { downX = ev.x; startScroll = scrollX; dragging = false }
            MotionEvent.ACTION_MOVE -> if (abs(ev.x - downX) > slop) dragging = true
        }
        if (dragging) parent?.requestDisallowInterceptTouchEvent(true)
        return dragging
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_MOVE -> scrollTo((startScroll + downX - ev.x).toInt().coerceIn(0, menuWidth), 0)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> scrollTo(if (scrollX > menuWidth / 2) menuWidth else 0, 0)
        }
        return true
    }
}
