/*
 * Text view whose background is one GradientDrawable, recoloured by setPColor and given a corner
 * radius of half the height whenever the size changes.
 */
package com.lorraro.providence.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet

/**
 * 圆角（两端半圆）纯色背景的文字
 */
class MyRoundCornerTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : MyTextView(context, attrs, defStyleAttr) {

    private val bg = GradientDrawable()

    /**
     * 背景色，如 "#FF6A00"；无法解析时不变
     */
    fun setPColor(color: String?) {
        // Null or unparsable colours return early and leave the background as it was.
        val c = try { Color.parseColor(color) } catch (e: Exception) { return }
        bg.setColor(c)
        background = bg
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A height of 40 gives a radius of 20, which makes the ends semicircular.
        bg.cornerRadius = h / 2f
    }
}
