/*
 * Holds a list of rank entries and turns each one into an itemRank model, numbered by its
 * position, whenever a model build is requested. setData replaces the list or marks it empty,
 * addData appends to it, and an item click passes that item's id string to the listener given to
 * setOnClick.
 */
package com.lorraro.providence.epoxy.controller

import com.lorraro.providence.entity.MasterListBean
import com.lorraro.providence.epoxy.view.main.itemRank

class RankListController : BaseListEpoxyController() {

    private var rankList: MutableList<MasterListBean.ListBean> = mutableListOf()

    private var block: ((String) -> Unit)? = null

    override fun buildViews() {
        rankList.forEachIndexed { i, it ->
            itemRank {
                id("itemRank$i")
                rankBean(it)
                index(i)
                // Clicks that come before setOnClick, or after it was given null, are dropped.
                click { id ->
                    block?.invoke(id)
                }
            }
        }
    }

    fun setOnClick(block: ((String) -> Unit)? = null) {
        this.block = block
    }

    fun setData(rankList: List<MasterListBean.ListBean>?) {
        if (rankList == null || rankList.isEmpty()) {
            this.rankList.clear()
            emptyData = true
            requestModelBuild()
            return
        }
        emptyData = false
        // The list is copied, so a later addData does not change the caller's list.
        this.rankList = rankList.toMutableList()
        requestModelBuild()
    }

    /**
     * 添加数据
     */
    fun addData(list: List<MasterListBean.ListBean>? = null) {
        // Null or empty input changes nothing and asks for no rebuild.
        if (!list.isNullOrEmpty()) {
            rankList.addAll(list)
            requestModelBuild()
        }
    }

}
