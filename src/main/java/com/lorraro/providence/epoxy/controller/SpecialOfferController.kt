/*
 * Builds one row per special offer in list order; a tap hands the offer to the listener that is
 * set at the time of the tap.
 */
package com.lorraro.providence.epoxy.controller

import com.lorraro.providence.entity.SpecialOfferBean
import com.lorraro.providence.epoxy.view.message.specialOfferItemView

/**
 * 优惠活动列表; a tap hands the activity to the listener.
 */
class SpecialOfferController : BaseListEpoxyController() {
    private var block: ((SpecialOfferBean?) -> Unit)? = null
    private val list = mutableListOf<SpecialOfferBean>()

    override fun buildViews() {
        list.forEachIndexed { i, bean ->
            specialOfferItemView {
                // Ids are plain positions, so a new list reuses the ids 0, 1, 2 and so on.
                id(i)
                specialOfferBean(bean)
                // The listener is read at tap time, so setOnClick needs no rebuild.
                myBlock { block?.invoke(it) }
            }
        }
    }

    /**
     * A null list clears the rows and reports empty.
     */
    fun setData(list: List<SpecialOfferBean>?) {
        this.list.clear()
        list?.let { this.list.addAll(it) }
        setEmptyData(this.list.isEmpty())
        requestModelBuild()
    }

    /**
     * Appends a page; a null or empty page changes nothing.
     */
    fun addData(list: List<SpecialOfferBean>?) {
        if (list.isNullOrEmpty()) return
        this.list.addAll(list)
        requestModelBuild()
    }

    fun setOnClick(block: ((SpecialOfferBean?) -> Unit)? = null) {
        this.block = block
    }
}
