/*
 * Open EpoxyRecyclerView subclass with @JvmOverloads constructors for code and XML, with default
 * style attribute 0.
 */
package com.lorraro.providence.view

import android.content.Context
import android.util.AttributeSet
import com.airbnb.epoxy.EpoxyRecyclerView

open class MyEpoxyRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : EpoxyRecyclerView(context, attrs, defStyleAttr)
