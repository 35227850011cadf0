/*
 * Builds one row per recorded class of one kind, or a single empty row when there are none. A tap
 * hands the block the kind together with the row's data, and the row's index.
 */
package com.lorraro.providence.epoxy.controller

import com.airbnb.epoxy.AsyncEpoxyController
import com.lorraro.providence.entity.RecordClassBean
import com.lorraro.providence.epoxy.view.EmptyDataView_
import com.lorraro.providence.epoxy.view.eclass.recordVideoClassItemView

/**
 * A master's recorded classes of one kind (act). A tap calls the block with the row (its act and
 * class) and its index.
 */
class RecordVideoClassController : AsyncEpoxyController() {
    /**
     * Pairs the kind that was set with setData and the data from the tapped row.
     */
    class Item(val act: String, val data: Any?)

    private var bean: RecordClassBean? = null
    private var act = ""
    private var block: ((Item, Int) -> Unit)? = null

    override fun buildModels() {
        val list = bean?.list
        // Shown both when no bean has been set and when its list is null or empty.
        if (list.isNullOrEmpty()) {
            EmptyDataView_().id("emptyDataView").addTo(this)
            return
        }
        list.forEachIndexed { i, item ->
            recordVideoClassItemView {
                // The kind is part of the id, so switching the kind gives new ids: act x at index
                // 0 gives recordx0.
                id("record$act$i")
                bean(item)
                // Captures the act at build time, so the tap always reports the kind the row was
                // built under.
                myBlock { block?.invoke(Item(act, it), i) }
            }
        }
    }

    /**
     * The kind and the data are set together, so they always match when the rows are built.
     */
    fun setData(bean: RecordClassBean?, act: String) {
        this.bean = bean
        this.act = act
        requestModelBuild()
    }

    fun setBlock(block: ((Item, Int) -> Unit)? = null) {
        this.block = block
    }
}
