/*
 * Shared through getInstance. On each down or up event it finds the span under the finger from
 * layout coordinates.
 */
package com.lorraro.providence.view

import android.text.Selection
import android.text.Spannable
import android.text.method.BaseMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

/**
 * 只响应 ClickableSpan 的点击，不让 TextView 滚动；点在别处时事件交给外层（如列表条目的点击）
 */
class ClickableMovementMethod : BaseMovementMethod() {

    companion object {
        private val sInstance by lazy { ClickableMovementMethod() }

        @JvmStatic
        fun getInstance(): ClickableMovementMethod = sInstance
    }

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val action = event.actionMasked
        // Moves and cancels are not consumed.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) return false
        val layout = widget.layout ?: return false
        // Converts the touch to layout coordinates by removing padding and adding the scroll
        // offset.
        val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
        val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
        val line = layout.getLineForVertical(y)
        val off = layout.getOffsetForHorizontal(line, x.toFloat())
        // If several spans cover the offset, the first one returned is used.
        val link = buffer.getSpans(off, off, ClickableSpan::class.java).firstOrNull()
        if (link == null) {
            Selection.removeSelection(buffer)
            return false
        }
        // A down event highlights the span's range as a selection and an up event runs its click,
        // so a tap needs both events to land on a span.
        if (action == MotionEvent.ACTION_UP) {
            link.onClick(widget)
        } else {
            Selection.setSelection(buffer, buffer.getSpanStart(link), buffer.getSpanEnd(link))
        }
        return true
    }

    /**
     * Clears any selection left over when the method is attached.
     */
    override fun initialize(widget: TextView, text: Spannable) {
        Selection.removeSelection(text)
    }
}
