/*
 * Builds one log row per entry, in the order of list, passing every row the current type. The type
 * and flag also go into the ids, so a different setting gives a whole new set of ids.
 */
package com.lorraro.providence.epoxy.controller

import com.lorraro.providence.entity.LogBean
import com.lorraro.providence.epoxy.view.mine.logItemView

/**
 * An account log by month: list holds the month headings and entries in the order shown.
 */
class LogController : BaseListEpoxyController() {
    val list: MutableList<LogBean> = mutableListOf()
    /**
     * Both are 0 until setTypeAndFlag runs.
     */
    private var type = 0
    private var flag = 0

    override fun buildViews() {
        list.forEachIndexed { i, bean ->
            logItemView {
                // The id joins type, flag and index: type 1, flag 2 and index 3 give log123.
                id("log$type$flag$i")
                bean(bean)
                type(type)
            }
        }
    }

    /**
     * Requests no build; call it before setData for the values to take effect.
     */
    fun setTypeAndFlag(type: Int, flag: Int) {
        this.type = type
        this.flag = flag
    }

    /**
     * A null list clears the rows and reports empty.
     */
    fun setData(list: List<LogBean>?) {
        this.list.clear()
        list?.let { this.list.addAll(it) }
        setEmptyData(this.list.isEmpty())
        requestModelBuild()
    }

    /**
     * Appends a page; a null or empty page changes nothing.
     */
    fun addData(list: List<LogBean>?) {
        if (list.isNullOrEmpty()) return
        this.list.addAll(list)
        requestModelBuild()
    }
}
