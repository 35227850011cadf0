/*
 * Builds one master-list row per follower, in the order the pages arrived; setData replaces the
 * list and addData appends to it.
 */
package com.lorraro.providence.epoxy.controller

import com.lorraro.providence.entity.MasterListBean
import com.lorraro.providence.epoxy.view.master.MasterListItemView_

/**
 * 粉丝列表: one row per follower.
 */
class FansListController : BaseListEpoxyController() {
    private val list = mutableListOf<MasterListBean.ListBean>()

    override fun buildViews() {
        // Each id is fans followed by the UID, or by the index when UID is null.
        list.forEachIndexed { i, bean ->
            MasterListItemView_()
                .id("fans${bean.UID ?: i}")
                .itemBean(bean)
                .addTo(this)
        }
    }

    /**
     * A null list clears the rows and is reported as empty.
     */
    fun setData(list: List<MasterListBean.ListBean>?) {
        this.list.clear()
        list?.let { this.list.addAll(it) }
        setEmptyData(this.list.isEmpty())
        requestModelBuild()
    }

    /**
     * Appends a page; a null or empty page changes nothing and requests no build.
     */
    fun addData(list: List<MasterListBean.ListBean>?) {
        if (list.isNullOrEmpty()) return
        this.list.addAll(list)
        requestModelBuild()
    }
}
