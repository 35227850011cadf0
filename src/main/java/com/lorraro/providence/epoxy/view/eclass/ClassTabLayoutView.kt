/*
 * Shows three tabs side by side, each a clickable container that holds a title and an underline
 * view, all inflated from one layout. The three lists are filled in the same tab order, so index i
 * in tabs, names and lines always means the same tab, and every method that takes an index relies
 * on that. setResetStatus restyles all three tabs in one pass, so calling it with another index
 * moves the highlight rather than adding a second one.
 */
package com.lorraro.providence.epoxy.view.eclass

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.lorraro.providence.R
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.inVisible
import com.lorraro.providence.ext.visible
import com.lorraro.providence.view.MyLinearLayout
import com.lorraro.providence.view.MyTextView

/**
 * Three tabs of a course page (e.g. 简介 / 讲单 / 评论); the chosen one is bold and underlined.
 */
class ClassTabLayoutView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MyLinearLayout(context, attrs, defStyleAttr) {
    private val tabs: List<View>
    private val names: List<MyTextView>
    private val lines: List<View>

    init {
        View.inflate(context, R.layout.class_tablayout_epoxy, this)
        tabs = listOf(findViewById(R.id.tab1), findViewById(R.id.tab2), findViewById(R.id.tab3))
        names = listOf(findViewById(R.id.name1), findViewById(R.id.name2), findViewById(R.id.name3))
        lines = listOf(findViewById(R.id.line1), findViewById(R.id.line2), findViewById(R.id.line3))
    }

    fun name1(name: String) {
        names[0].text = name
    }

    fun name2(name: String) {
        names[1].text = name
    }

    fun name3(name: String) {
        names[2].text = name
    }

    /**
     * index must be 0, 1 or 2, or the list lookup throws IndexOutOfBoundsException.
     */
    fun goneViewwithIndex(index: Int) {
        tabs[index].gone()
    }

    /**
     * Passing null still installs a listener on every tab, and taps then do nothing. The index
     * reported is the tab's position, so the third tab reports 2.
     */
    fun onClickListener(click: ((Int) -> Unit)? = null) {
        tabs.forEachIndexed { i, tab -> tab.setOnClickListener { click?.invoke(i) } }
    }

    /**
     * Example: position 1 makes the second title 16sp and bold with its line shown, and the other
     * two 14sp and regular with their lines hidden. A position outside 0..2 leaves all three
     * unselected.
     */
    fun setResetStatus(position: Int) {
        names.forEachIndexed { i, name ->
            name.textSize = if (i == position) 16f else 14f
            name.paint.isFakeBoldText = i == position
            if (i == position) lines[i].visible() else lines[i].inVisible()
        }
    }
}
