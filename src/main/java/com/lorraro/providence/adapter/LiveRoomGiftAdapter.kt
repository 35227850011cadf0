/*
 * Each item is a list of strings. Every string becomes an inflated child in a FlexboxLayout,
 * labelled with the string plus a fixed unit suffix. Each child is sized so that five fit across
 * the screen.
 */
package com.lorraro.providence.adapter

import android.view.LayoutInflater
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexboxLayout
import com.lorraro.providence.R
import com.lorraro.providence.entity.FindMasterBean
import com.lorraro.providence.ext.getDp
import com.lorraro.providence.ext.getScreenWidth
import com.lorraro.providence.ext.requestWidth
import com.lorraro.providence.view.MyTextView

class LiveRoomGiftAdapter : BaseQuickAdapter<List<String>, BaseViewHolder>(R.layout.item_live_room_gift) {
    private var block: ((FindMasterBean.ProductBean.DataBean) -> Unit)? = null
    lateinit var inflater: LayoutInflater

    /**
     * This leaves room for six 14 dp gaps and shares the rest among five cells. For example, on a
     * 1080 px screen at density 3, (1080 - 6 × 42) / 5 = 165 px.
     */
    var itemWidth = (getScreenWidth() - getDp(14) * 6) / 5

    private var bean: String? = null

    override fun convert(holder: BaseViewHolder, l: List<String>) {
        // The inflater is created from the adapter's context on the first bind and reused after
        // that.
        if (!this::inflater.isInitialized) {
            inflater = LayoutInflater.from(context)
        }
        val giftsLayout = holder.getView<FlexboxLayout>(R.id.flexboxLayout)
        // A recycled holder still holds the previous row's children, and without this they would
        // pile up.
        if (giftsLayout.childCount > 0) {
            giftsLayout.removeAllViews()
        }
        for (elementBean in l) {
            elementBean ?: break
            val view = inflater.inflate(R.layout.item_live_room_gift_item_item, null)
            giftsLayout.addView(view)
            // Width is applied after addView, so the child already has layout params from the
            // FlexboxLayout.
            view.requestWidth(itemWidth)
            val tvSpend = view.findViewById<MyTextView>(R.id.tv_spend)
            tvSpend.setText("${elementBean}太极珠")
        }

    }

    fun onClick(block: (FindMasterBean.ProductBean.DataBean) -> Unit) {
        this.block = block
    }
}
