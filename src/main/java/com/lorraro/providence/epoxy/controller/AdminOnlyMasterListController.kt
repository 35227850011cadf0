/*
 * Keeps its own list of masters and asks Epoxy to rebuild after each change. setData replaces the
 * list and sets the empty flag. addData only appends and leaves that flag as it was. Each row's id
 * is the master's UID, or the bean's hashCode when UID is null.
 */
package com.lorraro.providence.epoxy.controller

import com.lorraro.providence.entity.MasterListBean
import com.lorraro.providence.epoxy.view.master.MasterListItemView_

/**
 * The masters an admin can pick from; a tap on a row hands its bean to the listener.
 */
class AdminOnlyMasterListController : BaseListEpoxyController() {
    private var list: MutableList<MasterListBean.ListBean> = mutableListOf()
    private var block: ((MasterListBean.ListBean?) -> Unit)? = null

    fun setOnItemClickListener(block: ((MasterListBean.ListBean?) -> Unit)? = null) {
        this.block = block
    }

    override fun buildViews() {
        list.forEach { bean ->
            MasterListItemView_()
                .id("${bean.UID ?: bean.hashCode()}")
                .itemBean(bean)
                .click { block?.invoke(bean) }
                .clicks { block?.invoke(bean) }
                .addTo(this)
        }
    }

    fun addData(list: List<MasterListBean.ListBean>? = null) {
        // An empty page changes nothing and requests no rebuild.
        if (list.isNullOrEmpty()) return
        this.list.addAll(list)
        requestModelBuild()
    }

    fun setData(list: List<MasterListBean.ListBean>? = null) {
        // Copies into a new mutable list, so later addData calls never modify the caller's list.
        this.list = list.orEmpty().toMutableList()
        setEmptyData(this.list.isEmpty())
        requestModelBuild()
    }
}
