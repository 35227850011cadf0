/*
 * Keeps its own copy of the goods list and turns each entry into one store row. setData replaces
 * the list and tells the base controller whether it is empty, while addData appends a further
 * page. The block field is read at tap time and receives the string the row hands back.
 */
package com.lorraro.providence.epoxy.controller

import com.lorraro.providence.entity.StoreHomeBean
import com.lorraro.providence.epoxy.view.store.itemViewOpenLuckStore

/**
 * The store goods list; a tap hands the goods sid to block.
 */
class StoreOpenLuckListController : BaseListEpoxyController() {
    var block: ((String) -> Unit)? = null
    private val list = mutableListOf<StoreHomeBean.KaiyuntuiClassBean>()

    override fun buildViews() {
        list.forEachIndexed { i, bean ->
            itemViewOpenLuckStore {
                // Falls back to the index when sid is null; for example, the third entry without a
                // sid gets the id goods2.
                id("goods${bean.sid ?: i}")
                itemBean(bean)
                block { this@StoreOpenLuckListController.block?.invoke(it) }
            }
        }
    }

    fun setData(list: List<StoreHomeBean.KaiyuntuiClassBean>?) {
        this.list.clear()
        list?.let { this.list.addAll(it) }
        setEmptyData(this.list.isEmpty())
        requestModelBuild()
    }

    fun addData(list: List<StoreHomeBean.KaiyuntuiClassBean>?) {
        // A null or empty page changes nothing and triggers no rebuild, and the empty flag set by
        // setData is left as it was.
        if (list.isNullOrEmpty()) return
        this.list.addAll(list)
        requestModelBuild()
    }
}
