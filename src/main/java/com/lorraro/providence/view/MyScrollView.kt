/*
 * ScrollView that forwards each new vertical scroll offset to one optional listener.
 */
package com.lorraro.providence.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

open class MyScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.scrollViewStyle
) : ScrollView(context, attrs, defStyleAttr) {
    /**
     * Only one listener is kept; setting another replaces it.
     */
    private var scrollYListener: ((Int) -> Unit)? = null

    /** 滚动时回传 scrollY */
    fun setScrollYListener(l: (Int) -> Unit) {
        scrollYListener = l
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // t is the new scrollY.
        scrollYListener?.invoke(t)
    }
}
