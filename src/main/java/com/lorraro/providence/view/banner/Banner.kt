/*
 * Pages advance every 3000 ms through a Runnable that reposts itself. Attaching to a window
 * restarts the cycle, detaching stops it, and setAdapter restarts the delay. setPageMargin pads
 * the pager's inner RecyclerView without clipping, so the neighbouring pages show at the edges.
 */
package com.lorraro.providence.view.banner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * 轮播图：ViewPager2 每 3 秒翻到下一页，到最后一页回到第一页
 */
class Banner @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val pager = ViewPager2(context)

    private val next = object : Runnable {
        override fun run() {
            val count = pager.adapter?.itemCount ?: 0
            // With 5 pages, page 4 goes to (4 + 1) % 5 = 0, which is the first page. With 0 or 1
            // page nothing moves, yet the Runnable still reposts itself.
            if (count > 1) pager.currentItem = (pager.currentItem + 1) % count
            postDelayed(this, 3000)
        }
    }

    init {
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        pager.adapter = adapter
        removeCallbacks(next)
        if (isAttachedToWindow) postDelayed(next, 3000)
    }

    /**
     * 每页左右留出 margin（px），露出相邻页的边
     */
    fun setPageMargin(margin: Int) {
        (pager.getChildAt(0) as RecyclerView).apply {
            setPadding(margin, 0, margin, 0)
            clipToPadding = false
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        removeCallbacks(next)
        postDelayed(next, 3000)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(next)
        super.onDetachedFromWindow()
    }
}
