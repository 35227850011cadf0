/*
 * Text field that makes itself focusable in touch mode and requests focus during construction,
 * unless the XML attribute at index 0 is false. That attribute defaults to true, so a field
 * without it also takes focus.
 */
package com.lorraro.providence.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.lorraro.providence.R

class MyEditText(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int
) : AppCompatEditText(context, attributeSet, defStyleAttr) {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    init {
        init(context, attributeSet)
    }

    private fun init(context: Context, attributeSet: AttributeSet?) {
        val ta = context.obtainStyledAttributes(attributeSet, R.styleable.MyEditText)
        // 是否获取焦点
        val boolean = ta.getBoolean(0, true)
        if(boolean){
            // Both focusable flags are set first, because requestFocus has no effect on a view
            // that cannot take focus.
            isFocusable = true
            isFocusableInTouchMode = true
            requestFocus()
            requestFocusFromTouch()
        }
        ta.recycle()
    }
}
