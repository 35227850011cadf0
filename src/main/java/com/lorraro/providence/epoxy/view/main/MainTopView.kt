/*
 * Wraps a padded frame that inflates its own icon, title and resume children, and exposes setters
 * that bind each one plus a click callback registered through singleClickListener.
 */
package com.lorraro.providence.epoxy.view.main

import android.content.Context
import android.util.AttributeSet
import com.lorraro.providence.R
import com.lorraro.providence.ext.dp
import com.lorraro.providence.ext.loadNormal
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.view.MyFrameLayout
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

class MainTopView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    MyFrameLayout(context, attrs, defStyleAttr) {
    /**
     * Resolved lazily on the first setter call; init inflates the layout before any setter can
     * run, so the lookup finds the child.
     */
    private val icon by lazy {
        findViewById<MyImageView>(R.id.icon)
    }

    private val title by lazy {
        findViewById<MyTextView>(R.id.title)
    }

    private val resume by lazy {
        findViewById<MyTextView>(R.id.resume)
    }

    init {
        setPadding(19.5.dp, 15.dp, 0, 10.dp)
        inflate(context, R.layout.item_main_adapter0_epoxy, this)
    }

    fun setIcon(iconRes: Int) {
        icon.loadNormal(iconRes)
    }

    fun setTitle(str: CharSequence?) {
        title.text = str
    }

    fun setResume(str: CharSequence?) {
        resume.text = str
    }


    @JvmOverloads
    fun onClickListener(click: (() -> Unit)? = null) {
        // A listener is installed even when click is null; clicks then do nothing.
        singleClickListener {
            click?.invoke()
        }
    }

    /**
     * Both overrides keep the inherited equality and hash behaviour unchanged.
     */
    override fun hashCode(): Int {
        return super.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }
}
