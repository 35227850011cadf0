/*
 * Builds one ranking row per master in list order, with the position starting at 0. A tap hands
 * the master's UID to the block.
 */
package com.lorraro.providence.epoxy.controller

import com.airbnb.epoxy.AsyncEpoxyController
import com.lorraro.providence.entity.MasterListBean
import com.lorraro.providence.epoxy.view.main.itemRank

/**
 * 大师排行榜; a tap hands the master's UID to the block.
 */
class RankMasterNewController : AsyncEpoxyController() {
    /**
     * Entries may be null and are passed to the rows as they are.
     */
    private var list: List<MasterListBean.ListBean?> = emptyList()
    private var block: ((String) -> Unit)? = null

    override fun buildModels() {
        list.forEachIndexed { i, bean ->
            itemRank {
                // Ids come from the position, so a re-sorted ranking rebinds rows rather than
                // moving them.
                id("rank$i")
                rankBean(bean)
                index(i)
                click { block?.invoke(it) }
            }
        }
    }

    /**
     * Null becomes an empty list, which builds no rows.
     */
    fun setData(list: List<MasterListBean.ListBean?>?) {
        this.list = list.orEmpty()
        requestModelBuild()
    }

    fun setBlock(block: ((String) -> Unit)? = null) {
        this.block = block
    }
}
