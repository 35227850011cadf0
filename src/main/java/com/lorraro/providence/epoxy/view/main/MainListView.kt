/*
 * A frame layout that inflates a ranking list and turns a tap on any direct child of list_layout
 * into a call to the current callback with that child's position.
 */
package com.lorraro.providence.epoxy.view.main

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.lorraro.providence.R
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.view.MyFrameLayout

/**
 * The home page ranking entries; a tap reports the entry's index (0 to 4) in list_layout.
 */
class MainListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MyFrameLayout(context, attrs, defStyleAttr) {
    private var click: ((Int) -> Unit)? = null

    init {
        View.inflate(context, R.layout.main_list_view_epoxy, this)
        val list = findViewById<ViewGroup>(R.id.list_layout)
        for (i in 0 until list.childCount) {
            // Each listener captures its own i and reads click at tap time, so a handler set after
            // init still receives taps; with no handler, taps are ignored.
            list.getChildAt(i).singleClickListener { click?.invoke(i) }
        }
    }

    fun onClickListener(click: ((Int) -> Unit)? = null) {
        this.click = click
    }
}
