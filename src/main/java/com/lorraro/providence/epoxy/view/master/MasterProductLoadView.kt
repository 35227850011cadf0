/*
 * Draws a tappable footer row that shows either an expand or a collapse prompt, or a fixed custom
 * label in a plain style. Callers first store state through setListOpenAll, styleNormall and
 * styleNormallText, then call resetStyle. Only resetStyle reads those fields and updates the
 * label, colours and arrow image, so the setters by themselves change nothing on screen.
 */
package com.lorraro.providence.epoxy.view.master

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import com.lorraro.providence.R
import com.lorraro.providence.ext.gone
import com.lorraro.providence.view.MyFrameLayout
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyLinearLayout
import com.lorraro.providence.view.MyTextView

class MasterProductLoadView : MyFrameLayout {
    private val lookMoreTv: MyTextView
    private val src: MyImageView
    private val root_view: MyLinearLayout

    var openAll = false
    private var normall: Boolean = false
    private var normallText: String? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        setBackgroundColor(Color.WHITE)
        // The layout is inflated into this frame before the lookups below, so the three child
        // views exist when they are fetched.
        View.inflate(context, R.layout.master_product_bottom_epoxy, this)
        lookMoreTv = findViewById(R.id.look_more)
        src = findViewById(R.id.img)
        root_view = findViewById(R.id.root_view)

    }

    @JvmOverloads
    fun setListOpenAll(listOpenAll: Boolean = false) {
        this.openAll = listOpenAll
    }

    @JvmOverloads
    fun styleNormall(normall: Boolean = false) {
        this.normall = normall
    }

    @JvmOverloads
    fun styleNormallText(normallText: String = "查看更多") {
        this.normallText = normallText
    }

    /**
     * Plain mode takes precedence: when normall is true, openAll is ignored and the label comes
     * from normallText. Otherwise openAll picks the collapse text with the up arrow, or the expand
     * text with the down arrow.
     */
    fun resetStyle() {
        if (normall) {
            src.gone()
            lookMoreTv.setText(normallText)
            root_view.setBackgroundColor(Color.parseColor("#eff5ff"))
            lookMoreTv.setTextColor(Color.parseColor("#538efd"))
        } else {
            src.gone()
            root_view.setBackgroundColor(Color.parseColor("#FFECE6"))
            lookMoreTv.setTextColor(Color.parseColor("#F8634C"))
            if (openAll) {
                lookMoreTv.setText("收起更多项目")
                src.setImageResource(R.mipmap.ds_xq_up)
            } else {
                lookMoreTv.setText("查看更多项目")
                src.setImageResource(R.mipmap.ds_xq_down)
            }
        }
    }

    @JvmOverloads
    fun onClickListener(click: (() -> Unit)? = null) {
        setOnClickListener {
            click?.invoke()
        }
    }


}
