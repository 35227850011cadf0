/*
 * Open FrameLayout subclass with @JvmOverloads constructors for code and XML, with default style
 * attribute 0.
 */
package com.lorraro.providence.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class MyFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
