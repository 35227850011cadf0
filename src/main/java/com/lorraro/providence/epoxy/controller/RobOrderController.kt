/*
 * Builds one order row per item; taking an order hands the order to the block that is set at the
 * time of the tap.
 */
package com.lorraro.providence.epoxy.controller

import com.lorraro.providence.entity.RobOrderBean
import com.lorraro.providence.epoxy.view.order.robOrderItemView

/**
 * 抢单列表; taking an order hands it to the block.
 */
class RobOrderController : BaseListEpoxyController() {
    private val list = mutableListOf<RobOrderBean>()
    private var block: ((RobOrderBean?) -> Unit)? = null

    override fun buildViews() {
        list.forEachIndexed { i, bean ->
            robOrderItemView {
                // The id is the uid followed by the index: a null uid at index 2 gives rob2.
                id("rob${bean.uid ?: ""}$i")
                bean(bean)
                myBlock { block?.invoke(it) }
            }
        }
    }

    /**
     * A null list clears the rows and reports empty.
     */
    fun setData(list: List<RobOrderBean>?) {
        this.list.clear()
        list?.let { this.list.addAll(it) }
        setEmptyData(this.list.isEmpty())
        requestModelBuild()
    }

    /**
     * Appends a page; a null or empty page changes nothing.
     */
    fun addData(list: List<RobOrderBean>?) {
        if (list.isNullOrEmpty()) return
        this.list.addAll(list)
        requestModelBuild()
    }

    /**
     * A null block makes taps do nothing.
     */
    fun setMyblock(block: ((RobOrderBean?) -> Unit)? = null) {
        this.block = block
    }
}
