/*
 * Builds its rows directly rather than through BaseListEpoxyController, so there is no paging
 * footer; an empty list yields only the empty view. setData replaces the whole list.
 */
package com.lorraro.providence.epoxy.controller

import com.airbnb.epoxy.AsyncEpoxyController
import com.lorraro.providence.entity.AdminOnlySearchBean
import com.lorraro.providence.epoxy.view.EmptyDataView_
import com.lorraro.providence.epoxy.view.message.adminOnlySearchItemView

/**
 * Chats whose messages contain the searched text; a tap hands the result to the block.
 */
open class AdminOnlySearchChatController : AsyncEpoxyController() {
    private var list: List<AdminOnlySearchBean> = emptyList()
    private var block: ((AdminOnlySearchBean) -> Unit)? = null

    override fun buildModels() {
        if (list.isEmpty()) {
            EmptyDataView_().id("emptyDataView").addTo(this)
            return
        }
        list.forEachIndexed { i, bean ->
            adminOnlySearchItemView {
                // The id joins index, userId and msgId, so index 2, user 15 and message 7 give
                // search2157.
                id("search$i${bean.userId}${bean.msgId}")
                bean(bean)
                myBlock { block?.invoke(it) }
            }
        }
    }

    fun setData(list: List<AdminOnlySearchBean>?) {
        // A null argument becomes an empty list, so the empty view is shown.
        this.list = list.orEmpty()
        requestModelBuild()
    }

    /**
     * The block is read at tap time, so it may be set before or after setData.
     */
    fun setBlockFun(block: ((AdminOnlySearchBean) -> Unit)? = null) {
        this.block = block
    }
}
