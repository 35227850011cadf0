/*
 * Tracks from scroll state changes whether the user is dragging, and passes page-scroll offsets to
 * the tab indicator only while dragging.
 */
package com.lorraro.providence.util

import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

/**
 * 只在手指拖动翻页时让指示器跟随滑动；点击标签跳页时指示器直接到位，不经过中间的标签
 */
open class FixedTabLayoutOnPageChangeListener(tabLayout: TabLayout) : TabLayout.TabLayoutOnPageChangeListener(tabLayout) {

    private var dragging = false

    override fun onPageScrollStateChanged(state: Int) {
        super.onPageScrollStateChanged(state)
        // The flag is cleared only at IDLE, so the settling after a drag still moves the
        // indicator.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) dragging = true
        else if (state == ViewPager.SCROLL_STATE_IDLE) dragging = false
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        if (dragging) super.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }
}
