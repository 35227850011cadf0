/*
 * Shows registered actions in a four-column grid of text cells, each with an icon on top. A click
 * calls that item's own listener with its id and the view.
 */
package com.lorraro.providence.easeui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.TextView

/** “更多”面板：四列图标加文字，点一项回调它的 id */
class EaseChatExtendMenu @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : GridView(context, attrs) {
    private class Item(val name: String, val image: Int, val id: Int, val listener: EaseChatExtendMenuItemClickListener?)

    private val items = ArrayList<Item>()
    private val itemAdapter = object : BaseAdapter() {
        override fun getCount() = items.size
        override fun getItem(position: Int) = items[position]
        /**
         * The registered id also serves as the adapter's item id.
         */
        override fun getItemId(position: Int) = items[position].id.toLong()
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val item = items[position]
            // Reuses a recycled TextView and builds a new one only when there is none; the padding
            // values are raw pixels.
            val view = convertView as? TextView ?: TextView(context).apply {
                gravity = Gravity.CENTER
                compoundDrawablePadding = 8
                setPadding(0, 24, 0, 24)
                textSize = 12f
            }
            view.text = item.name
            view.setCompoundDrawablesWithIntrinsicBounds(0, item.image, 0, 0)
            // Set again on every bind, so a reused cell never keeps an earlier item's listener.
            view.setOnClickListener { item.listener?.onClick(item.id, it) }
            return view
        }
    }

    init {
        numColumns = 4
        adapter = itemAdapter
    }

    fun registerMenuItem(name: String, drawableRes: Int, itemId: Int, listener: EaseChatExtendMenuItemClickListener?) {
        // Items keep registration order, and the notify call redraws the grid at once; duplicate
        // ids are not checked.
        items.add(Item(name, drawableRes, itemId, listener))
        itemAdapter.notifyDataSetChanged()
    }

    interface EaseChatExtendMenuItemClickListener {
        fun onClick(itemId: Int, view: View)
    }
}
