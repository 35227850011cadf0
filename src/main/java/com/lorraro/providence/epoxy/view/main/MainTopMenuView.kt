/*
 * Shows a vertical stack of five menu rows inflated from one item layout. Callers assign menus,
 * optionally register a callback through onClickListener, then call setMenu to fill each row from
 * the entry at its index. Rows are filled only once: needRefresh is set in init and cleared after
 * the first fill.
 */
package com.lorraro.providence.epoxy.view.main

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.lorraro.providence.R
import com.lorraro.providence.entity.MainBean
import com.lorraro.providence.ext.dp
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.visible
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyLinearLayout
import com.lorraro.providence.view.MyTextView

class MainTopMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MyLinearLayout(context, attrs, defStyleAttr) {
    /**
     * Read when a row is clicked, not when setMenu binds, so it may be set before or after
     * binding.
     */
    private var click: ((MainBean.TopMenuBean) -> Unit?)? = null

    lateinit var menus: List<MainBean.TopMenuBean>

    private var needRefresh: Boolean = false

    init {
        val pad = 30.dp
        setPadding(0, pad, 0, 0)
        orientation = VERTICAL

        setBackgroundResource(R.color.white)

        val inflater = LayoutInflater.from(context)
        for (index in 0..4) {
            addView(inflater.inflate(R.layout.fragment_main_top_menu_item, null))
        }
        needRefresh = true
    }

    fun setMenu() {
        // menus must be assigned before this first call and must hold at least as many entries as
        // there are rows (five), since each row index is looked up directly in the list.
        if (needRefresh) {
            menus?.let { menus ->
                for (index in 0 until childCount) {
                    getChildAt(index).visible()

                    getChildAt(index).findViewById<MyImageView>(R.id.icon).setImageResource(menus?.get(index)?.imageRes ?: 0)
                    getChildAt(index).findViewById<MyTextView>(R.id.title).text = menus?.get(index)?.DPName
                    getChildAt(index).findViewById<MyTextView>(R.id.resume).text = menus?.get(index)?.desc

                    getChildAt(index).singleClickListener {
                        click?.invoke(menus[index])
                    }
                }
                needRefresh = false
            }
        }
    }

    @JvmOverloads
    fun onClickListener(click: ((MainBean.TopMenuBean) -> Unit?)? = null) {
        this.click = click
    }
}
