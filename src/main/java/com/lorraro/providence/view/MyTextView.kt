/*
 * Open AppCompatTextView base with a helper that puts a fixed-size icon to the right of the text.
 */
package com.lorraro.providence.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

open class MyTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * 文字右侧放一个 size×size 像素的图标
     */
    fun setStartDrawableRight(resId: Int, size: Int) {
        // The bounds must be set because setCompoundDrawables draws with the drawable's own
        // bounds; the other three slots are cleared.
        val drawable = ContextCompat.getDrawable(context, resId)?.apply { setBounds(0, 0, size, size) }
        setCompoundDrawables(null, null, drawable, null)
    }
}
