/*
 * Shows a header row with a title, an optional count label, a bottom line and a tappable more area
 * with an arrow. The layout is inflated into this view once in init, and the setters then toggle
 * which parts are visible. Taps on the more area go to the callback set through onClickListener.
 */
package com.lorraro.providence.epoxy.view.main

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.lorraro.providence.R
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.visible
import com.lorraro.providence.view.MyFrameLayout
import com.lorraro.providence.view.MyTextView

class MainMoreView : MyFrameLayout {
    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private var hideMore: Boolean = false
    /**
     * Read at tap time, so the listener can be set after construction.
     */
    private var click: (() -> Unit)? = null

    private val name: MyTextView

    private val tvNum: MyTextView
    private val line: View
    private val arrow: View

    init {
        View.inflate(context, R.layout.main_more_view_epoxy, this)
        name = findViewById(R.id.name)
        tvNum = findViewById(R.id.tvNum)
        line = findViewById(R.id.bottom_line)
        arrow = findViewById(R.id.arrow)
        // hideMore is still false at this point, so the more area and arrow start visible until
        // hideMore(true) is called.
        if (hideMore) {
            findViewById<View>(R.id.more).gone()
            arrow.gone()
        } else {
            findViewById<View>(R.id.more).visible()
            arrow.visible()
        }
        findViewById<View>(R.id.more).singleClickListener {
            click?.invoke()
        }
    }

    fun setName(c: CharSequence) {
        // tvNum is shown only when the title exactly equals this one fixed label.
        if (c == "用户晒单") {
            tvNum.visible()
        } else {
            tvNum.gone()
        }
        name.text = c
    }

    /**
     * Called with no argument, it hides the line.
     */
    fun showLine(show: Boolean = false) {
        if (show) {
            line.visible()
        } else {
            line.gone()
        }
    }

    /**
     * Called with no argument, it shows the more area and arrow again.
     */
    fun hideMore(hide: Boolean = false) {
        hideMore = hide
        if (hideMore) {
            findViewById<View>(R.id.more).gone()
            arrow.gone()
        } else {
            findViewById<View>(R.id.more).visible()
            arrow.visible()
        }
    }

    fun onClickListener(listener: (() -> Unit)? = null) {
        click = listener
    }

}
