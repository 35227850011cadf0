/*
 * Builds one reminder row per item. A delete tap reports the reminder, and notifyData takes it off
 * the list once the server has agreed.
 */
package com.lorraro.providence.epoxy.controller

import com.lorraro.providence.entity.OnLineReminderBean
import com.lorraro.providence.epoxy.view.master.onLineReminderItemView

/**
 * 上线提醒列表. Deleting a reminder calls the click block; once the server agreed, notifyData
 * takes it off the list.
 */
class OnLineReminderController : BaseListEpoxyController() {
    private val list = mutableListOf<OnLineReminderBean>()
    private var block: ((OnLineReminderBean) -> Unit)? = null

    override fun buildViews() {
        list.forEachIndexed { i, bean ->
            onLineReminderItemView {
                // Falls back to the index only when ID is null.
                id("reminder${bean.ID ?: i}")
                bean(bean)
                myBlock { block?.invoke(it) }
            }
        }
    }

    fun setData(list: List<OnLineReminderBean>?) {
        this.list.clear()
        list?.let { this.list.addAll(it) }
        setEmptyData(this.list.isEmpty())
        requestModelBuild()
    }

    /**
     * Removes the first reminder equal to the bean. A null bean, or one that is not in the list,
     * changes nothing and requests no build; removing the last reminder switches on the empty
     * state.
     */
    fun notifyData(bean: OnLineReminderBean?) {
        if (bean == null || !list.remove(bean)) return
        setEmptyData(list.isEmpty())
        requestModelBuild()
    }

    /**
     * The block is read at tap time.
     */
    fun setClickBlock(block: ((OnLineReminderBean) -> Unit)? = null) {
        this.block = block
    }
}
