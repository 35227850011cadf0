/*
 * Plain View used as a spacer row; SpaceViewModel_ sets its height and background colour when
 * binding.
 */
package com.lorraro.providence.epoxy.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/** A blank row of a given height and background colour. */
class SpaceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Keeps any existing layout params and changes only their height; when there are none, it
     * creates match-parent-wide ones.
     */
    fun setViewHeight(height: Int) {
        layoutParams = (layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)).also { it.height = height }
    }

    fun setColor(color: Int) {
        setBackgroundColor(color)
    }
}
