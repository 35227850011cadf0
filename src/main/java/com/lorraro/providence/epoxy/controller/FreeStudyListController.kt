/*
 * Builds one news row per free article in list order; a tap hands the article to the block that is
 * set at the time of the tap.
 */
package com.lorraro.providence.epoxy.controller

import com.lorraro.providence.entity.NewsItemBean
import com.lorraro.providence.epoxy.view.eclass.newsItemView

/**
 * 免费学习: free articles; a tap hands the article to the block.
 */
class FreeStudyListController : BaseListEpoxyController() {
    private val list = mutableListOf<NewsItemBean>()
    private var block: ((NewsItemBean) -> Unit)? = null

    override fun buildViews() {
        list.forEachIndexed { i, bean ->
            newsItemView {
                // Falls back to the index only when NID is null.
                id("news${bean.NID ?: i}")
                bean(bean)
                // The block is read at tap time, so setBlock needs no rebuild.
                myBlock { block?.invoke(it) }
            }
        }
    }

    /**
     * A null list clears the rows and reports empty.
     */
    fun setData(list: List<NewsItemBean>?) {
        this.list.clear()
        list?.let { this.list.addAll(it) }
        setEmptyData(this.list.isEmpty())
        requestModelBuild()
    }

    /**
     * Appends a page; a null or empty page changes nothing.
     */
    fun addData(list: List<NewsItemBean>?) {
        if (list.isNullOrEmpty()) return
        this.list.addAll(list)
        requestModelBuild()
    }

    fun setBlock(block: ((NewsItemBean) -> Unit)? = null) {
        this.block = block
    }
}
