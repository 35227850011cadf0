/*
 * Lays out ten menu cells in two rows of five and binds them to a list of product entries. The
 * constructor inflates and positions the cells; setMenu then fills images, names and click
 * handlers from menus and hides unused cells. needRefresh is raised in init and cleared after a
 * fill, so only the first setMenu call binds data.
 */
package com.lorraro.providence.epoxy.view.main

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.lorraro.providence.R
import com.lorraro.providence.entity.MainBean
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.getDp
import com.lorraro.providence.ext.getScreenWidth
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.loadNormal
import com.lorraro.providence.ext.needAudit
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.visible
import com.lorraro.providence.view.MyFrameLayout
import com.lorraro.providence.view.MyTextView

class MainMenuView : MyFrameLayout {
    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Read when a cell is tapped, not when it is bound, so a listener set after setMenu still
     * receives clicks.
     */
    private var click: ((MainBean.ProductBean?) -> Unit)? = null
    lateinit var menus: List<MainBean.ProductBean?>

    private var needRefresh = false

    init {
        setPadding(5.getDp(), 28.getDp(), 5.getDp(), 0)
        // Subtracting the two 5dp side paddings leaves five equal columns; integer division drops
        // any leftover pixels.
        val width = (getScreenWidth() - 10.getDp()) / 5
        val inflater = LayoutInflater.from(context)
        // Two rows of five items each
        for (i in 0 until 10) {
            val inflate: View = inflater.inflate(R.layout.fragment_main_menu_item, null)
            addView(inflate)
            val layoutParams = inflate.layoutParams as FrameLayout.LayoutParams
            layoutParams.width = width
            // Cells are placed by margins: index 7, for example, gets marginStart 2 * width and,
            // being 5 or more, a 78dp top margin for the second row.
            layoutParams.marginStart = i % 5 * width
            if (i >= 5) {
                layoutParams.topMargin = 78.getDp()
            }
            inflate.layoutParams = layoutParams
        }
        needRefresh = true
    }

    fun setMenu() {
        if (!needRefresh || menus == null) return
        // The click lambdas below capture this local list, not the property.
        val menus = menus
        val count = childCount
        for (i in 0 until count) {
            // Cells past the end of the list are hidden, and entries beyond the tenth are never
            // shown.
            if (i >= menus.size) {
                getChildAt(i).gone()
            } else {
                getChildAt(i).visible()
                val view = getChildAt(i).findViewById<ImageView>(R.id.src)
                view.loadNormal(menus[i]?.imageURL?.fullImageUrl())
                var name = menus[i]?.dpName
                // When needAudit() returns true, the first four cells show fixed labels instead of
                // dpName.
                if (needAudit()) {
                    when (i) {
                        0 -> name = "情感"
                        1 -> name = "学业"
                        2 -> name = "人际"
                        3 -> name = "解答"
                    }
                }
                val text = getChildAt(i).findViewById<MyTextView>(R.id.text)
                text.text = name
                val child = getChildAt(i)
                child.singleClickListener {
                    click?.invoke(menus[i])
                }
            }
        }
        needRefresh = false
    }

    fun onClickListener(listener: ((MainBean.ProductBean?) -> Unit)? = null) {
        click = listener
    }
}
