/*
 * Emoji panel that shows every emoji from all the given groups in one seven-column grid, with one
 * delete cell after the last emoji. Taps go to the listener held by EaseEmojiconMenuBase. init
 * rebuilds the flat list and sets a new adapter, so calling it again replaces the grid's contents.
 */
package com.lorraro.providence.easeui.widget.emojicon

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import com.lorraro.providence.easeui.domain.EaseEmojicon
import com.lorraro.providence.easeui.domain.EaseEmojiconGroupEntity

/** 表情面板：各组表情排成一个网格，最后一格为删除 */
class EaseEmojiconMenu @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : EaseEmojiconMenuBase(context, attrs) {
    private val emojicons = ArrayList<EaseEmojicon>()
    private val grid = GridView(context)

    init {
        orientation = VERTICAL
        grid.numColumns = 7
        addView(grid, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun init(groupEntities: List<EaseEmojiconGroupEntity>?) {
        // Clearing first stops a repeated init from duplicating entries.
        emojicons.clear()
        // With null groups, only the delete cell is shown.
        groupEntities?.forEach { emojicons.addAll(it.emojiconList) }
        grid.adapter = object : BaseAdapter() {
            // One extra cell for delete. For example, 20 emojis give 21 cells, and position 20 is
            // the delete cell.
            override fun getCount() = emojicons.size + 1
            // Returns null for the delete position.
            override fun getItem(position: Int) = emojicons.getOrNull(position)
            override fun getItemId(position: Int) = position.toLong()
            // convertView is ignored, so every call builds a new cell.
            override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
                val emojicon = emojicons.getOrNull(position)
                if (emojicon == null) {
                    return ImageView(context).apply {
                        setImageResource(android.R.drawable.ic_input_delete)
                        // The listener is read at click time, so one set after init still receives
                        // taps.
                        setOnClickListener { listener?.onDeleteImageClicked() }
                    }
                }
                return TextView(context).apply {
                    gravity = Gravity.CENTER
                    textSize = 22f
                    setPadding(0, 12, 0, 12)
                    // A non-zero icon resource is drawn above the cell. A zero resource shows the
                    // emoji text instead.
                    if (emojicon.icon != 0) setCompoundDrawablesWithIntrinsicBounds(0, emojicon.icon, 0, 0) else text = emojicon.emojiText
                    setOnClickListener { listener?.onExpressionClicked(emojicon) }
                }
            }
        }
    }
}
