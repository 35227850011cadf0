package com.lorraro.providence.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

open class MyScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.scrollViewStyle
) : ScrollView(context, attrs, defStyleAttr)
