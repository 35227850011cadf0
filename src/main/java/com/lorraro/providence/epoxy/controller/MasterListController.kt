package com.lorraro.providence.epoxy.controller

import com.lorraro.providence.entity.MasterListBean
import com.lorraro.providence.epoxy.view.master.MasterListItemView_

class MasterListController : BaseListEpoxyController() {
    private var list: MutableList<MasterListBean.ListBean> = ArrayList()
    private var block: ((String) -> Unit)? = null
    private var blocks: ((String) -> Unit)? = null

    var DisabilityPrompt: String? = null



    /**
     * Null entries are skipped. The id falls back to hashCode when UID is null.
     */
    override fun buildViews() {
        list.forEach {
                 it?.let { iBean ->
                     MasterListItemView_()
                             .id("${it.UID ?: it.hashCode()}")
                             .itemBean(iBean)
                             .DisabilityPrompt(DisabilityPrompt)
                             .click { uid ->
                                 block?.invoke(uid)
                             }
                             .clicks { uid ->
                                 blocks?.invoke(uid)
                             }
                             .addTo(this)
                 }
        }
    }

    /**
     * Null or empty input is ignored and leaves the empty flag unchanged. Items are appended after
     * the current ones.
     */
    fun addData(list: List<MasterListBean.ListBean>? = null) {
        if (list.isNullOrEmpty())
            return
        this.list.addAll(list)
        requestModelBuild()
    }

    /**
     * A null or empty list clears the items and sets the empty state.
     */
    fun setData(list: MutableList<MasterListBean.ListBean>? = null) {
        if (list.isNullOrEmpty()) {
            this.list.clear()
            setEmptyData(true)
            requestModelBuild()
            return
        }
        setEmptyData(false)

        // The caller's list is kept, not copied, so a later addData appends into that same list.
        this.list = list

        requestModelBuild()
    }

    fun setOnItemClickListener(block: ((String) -> Unit)? = null ) {
        this.block = block
    }

    fun setOnItemClickListeners(blocks: ((String) -> Unit)? = null ) {
        this.blocks = blocks
    }
}
