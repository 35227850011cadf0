/*
 * Draws the span's drawable with its centre on the text's vertical middle instead of sitting on
 * the baseline.
 */
package com.lorraro.providence.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * 与文字垂直居中对齐的图片
 */
open class CenteredImageSpan(drawable: Drawable) : ImageSpan(drawable) {

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val d = drawable
        // Example: baseline 100, ascent -28, descent 8 and a drawable height of 40 give a top of
        // 100 - 10 - 20 = 70.
        val fm = paint.fontMetricsInt
        // 文字中线：基线 y 加上 (ascent + descent) / 2
        val transY = y + (fm.descent + fm.ascent) / 2 - d.bounds.height() / 2
        canvas.save()
        canvas.translate(x, transY.toFloat())
        d.draw(canvas)
        canvas.restore()
    }
}
