/*
 * Item decoration that splits space so every grid column gets the same total horizontal inset. The
 * column is pos modulo spanCount, which assumes each item spans exactly one column.
 */
package com.lorraro.providence.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorraro.providence.ext.dp

/**
 * 网格等间距：列与列、行与行之间 space；withEdge 时四周也留 space
 */
open class RecycleGridDivider(private val space: Int = 5.dp, private val withEdge: Boolean = false) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val pos = parent.getChildAdapterPosition(view)
        // A position of -1 means the view is no longer in the adapter, so it gets no offsets.
        if (pos < 0) return
        val span = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val col = pos % span
        if (withEdge) {
            // With edges, span 2 and space 10: column 0 gets left 10 and right 5, and column 1
            // gets left 5 and right 10, so both cells lose 15.
            outRect.left = space - col * space / span
            outRect.right = (col + 1) * space / span
            if (pos < span) outRect.top = space
            outRect.bottom = space
        } else {
            // Without edges, span 3 and space 9: left/right come out as 0/6, 3/3 and 6/0, each
            // totalling 6, and the outer edges stay flush.
            outRect.left = col * space / span
            outRect.right = space - (col + 1) * space / span
            if (pos >= span) outRect.top = space
        }
    }
}

/** 直播列表两列卡片，四周留边 */
class LiveRecycleGridDivider : RecycleGridDivider(10.dp, true)
