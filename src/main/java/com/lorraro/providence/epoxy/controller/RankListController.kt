package com.lorraro.providence.epoxy.controller

import com.lorraro.providence.entity.MasterListBean
import com.lorraro.providence.epoxy.view.main.itemRank

class RankListController : BaseListEpoxyController() {

    private var rankList: MutableList<MasterListBean.ListBean> = mutableListOf()

    private var block: ((String) -> Unit)? = null

    override fun buildViews() {
        rankList.forEachIndexed { i, it ->
            itemRank {
                // Ids come from position, so an entry keeps its id only while nothing is inserted
                // before it.
                id("itemRank$i")
                rankBean(it)
                index(i)
                click { id ->
                    block?.invoke(id)
                }
            }
        }
    }

    fun setOnClick(block: ((String) -> Unit)? = null) {
        this.block = block
    }

    fun setData(rankList: MutableList<MasterListBean.ListBean>?) {
        if (rankList == null || rankList.isEmpty()) {
            this.rankList.clear()
            emptyData = true
            requestModelBuild()
            return
        }
        emptyData = false
        // Keeps the caller's list itself rather than a copy, so a later addData also appends to
        // the caller's list.
        this.rankList = rankList
        requestModelBuild()
    }

    /**
     * 添加数据
     */
    fun addData(list: MutableList<MasterListBean.ListBean>? = null) {
        if (!list.isNullOrEmpty()) {
            rankList.addAll(list)
            requestModelBuild()
        }
    }

}
