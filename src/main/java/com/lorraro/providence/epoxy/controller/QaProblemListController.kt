/*
 * Builds one post row per item and passes each row the fromMine flag. A tap hands the post to the
 * listener that is set at the time of the tap.
 */
package com.lorraro.providence.epoxy.controller

import com.lorraro.providence.entity.QaDetailBean
import com.lorraro.providence.epoxy.view.qa.qaProblemItem

/**
 * 问答帖子列表 (fromMine: the user's own posts); a tap hands the post to the listener.
 */
class QaProblemListController : BaseListEpoxyController() {
    private val list = mutableListOf<QaDetailBean.TieListBean>()
    /**
     * false until isFromMine runs.
     */
    private var fromMine = false
    private var block: ((QaDetailBean.TieListBean) -> Unit)? = null

    override fun buildViews() {
        list.forEachIndexed { i, bean ->
            qaProblemItem {
                // Falls back to the index only when BID is null.
                id("problem${bean.BID ?: i}")
                tieBean(bean)
                fromMine(fromMine)
                onClick { block?.invoke(it) }
            }
        }
    }

    /**
     * Only stores the flag; no build is requested.
     */
    fun isFromMine(fromMine: Boolean) {
        this.fromMine = fromMine
    }

    /**
     * A null list clears the rows and reports empty.
     */
    fun setData(list: List<QaDetailBean.TieListBean>?) {
        this.list.clear()
        list?.let { this.list.addAll(it) }
        setEmptyData(this.list.isEmpty())
        requestModelBuild()
    }

    /**
     * Appends a page; a null or empty page changes nothing.
     */
    fun addData(list: List<QaDetailBean.TieListBean>?) {
        if (list.isNullOrEmpty()) return
        this.list.addAll(list)
        requestModelBuild()
    }

    /**
     * The listener is read at tap time, so setting it needs no rebuild.
     */
    fun setOnClick(block: ((QaDetailBean.TieListBean) -> Unit)? = null) {
        this.block = block
    }
}
