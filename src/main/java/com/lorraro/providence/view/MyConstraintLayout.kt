/*
 * Open ConstraintLayout subclass whose @JvmOverloads constructors allow creation from code and
 * XML, with default style 0.
 */
package com.lorraro.providence.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

open class MyConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr)
