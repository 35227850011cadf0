/*
 * Builds one talk row per item of the user's own talks, with a divider after every row except the
 * last. A tap reports the talk and its index.
 */
package com.lorraro.providence.epoxy.controller

import com.lorraro.providence.entity.MasterSayBean
import com.lorraro.providence.epoxy.view.master.masterSayView

/**
 * 我的大师说; a tap calls the listener with (talk, its index).
 */
class MyMasterSayController : BaseListEpoxyController() {
    private val list = mutableListOf<MasterSayBean>()
    private var block: ((MasterSayBean?, Int) -> Unit)? = null

    override fun buildViews() {
        list.forEachIndexed { i, bean ->
            masterSayView {
                // Falls back to the index only when TID is null.
                id("myMasterSay${bean.TID ?: i}")
                bean(bean)
                // The last row has no divider.
                showLine(i != list.size - 1)
                needReset(true)
                // The index is the row's position at the time of the build.
                onClick { block?.invoke(it, i) }
            }
        }
    }

    /**
     * A null list clears the rows and reports empty.
     */
    fun setData(list: List<MasterSayBean>?) {
        this.list.clear()
        list?.let { this.list.addAll(it) }
        setEmptyData(this.list.isEmpty())
        requestModelBuild()
    }

    /**
     * Appends a page; a null or empty page changes nothing.
     */
    fun addData(list: List<MasterSayBean>?) {
        if (list.isNullOrEmpty()) return
        this.list.addAll(list)
        requestModelBuild()
    }

    fun setOnItemClickListener(block: ((MasterSayBean?, Int) -> Unit)? = null) {
        this.block = block
    }
}
