/*
 * Shows system notifications as rows, or a single empty-state row when the list is null or empty.
 * setData swaps the list reference and queues an asynchronous rebuild. setBlock only stores the
 * tap callback, which each row reads at tap time, so it can be set before or after the data
 * arrives.
 */
package com.lorraro.providence.epoxy.controller

import com.airbnb.epoxy.AsyncEpoxyController
import com.lorraro.providence.db.dbentity.SysNotificationEntity
import com.lorraro.providence.epoxy.view.EmptyDataView_
import com.lorraro.providence.epoxy.view.message.InsideAdminGroupItemView_

/**
 * 系统消息列表; a tap hands the notification to the block set by setBlock.
 */
class SysNotificationController : AsyncEpoxyController() {
    /**
     * Assigning this field directly does not rebuild; setData stores the list and requests a
     * build.
     */
    var list: ArrayList<SysNotificationEntity>? = null
    private var block: ((SysNotificationEntity) -> Unit)? = null

    override fun buildModels() {
        // Copies the public, mutable field into a local so the null check and the loop see the
        // same list.
        val data = list
        if (data.isNullOrEmpty()) {
            EmptyDataView_().id("emptyDataView").contentStr("暂无系统消息").addTo(this)
            return
        }
        data.forEachIndexed { i, bean ->
            InsideAdminGroupItemView_()
                .id("sys${bean.sysId ?: i}")
                .sysBean(bean)
                .myBlock { block?.invoke(it) }
                .addTo(this)
        }
    }

    fun setData(list: ArrayList<SysNotificationEntity>?) {
        this.list = list
        requestModelBuild()
    }

    fun setBlock(block: ((SysNotificationEntity) -> Unit)? = null) {
        this.block = block
    }
}
