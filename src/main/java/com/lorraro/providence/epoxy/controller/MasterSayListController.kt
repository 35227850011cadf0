/*
 * Builds one talk row per item in listData, with a divider after every row except the last. Taps
 * report the talk and its index.
 */
package com.lorraro.providence.epoxy.controller

import com.lorraro.providence.entity.MasterSayBean
import com.lorraro.providence.epoxy.view.master.masterSayView

/**
 * 大师说列表. A tap on a talk calls the listener with (talk, its index, true).
 */
class MasterSayListController : BaseListEpoxyController() {
    /**
     * Public and nullable; when it is null, buildViews adds nothing.
     */
    var listData: ArrayList<MasterSayBean>? = ArrayList()
    private var block: ((MasterSayBean?, Int?, Boolean) -> Unit)? = null

    override fun buildViews() {
        val list = listData ?: return
        list.forEachIndexed { i, bean ->
            masterSayView {
                id("masterSay${bean.TID ?: i}")
                bean(bean)
                // Every row except the last shows a divider: with 3 talks, rows 0 and 1 do.
                showLine(i != list.size - 1)
                showTag(true)
                needReset(true)
                // The third argument is always true from this list.
                onClick { block?.invoke(it, i, true) }
            }
        }
    }

    fun setData(list: List<MasterSayBean>?) {
        // A copy of the input, so appended pages do not change the caller's list.
        listData = ArrayList(list.orEmpty())
        setEmptyData(list.isNullOrEmpty())
        requestModelBuild()
    }

    fun addData(list: List<MasterSayBean>?) {
        if (list.isNullOrEmpty()) return
        // If listData has been set to null, the page is dropped, although a build is still
        // requested.
        listData?.addAll(list)
        requestModelBuild()
    }

    fun setOnItemClickListener(block: ((MasterSayBean?, Int?, Boolean) -> Unit)? = null) {
        this.block = block
    }
}
