/*
 * Open LinearLayout subclass with @JvmOverloads constructors for code and XML, with default style
 * attribute 0.
 */
package com.lorraro.providence.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

open class MyLinearLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr)
