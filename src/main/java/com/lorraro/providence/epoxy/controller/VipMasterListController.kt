package com.lorraro.providence.epoxy.controller

import com.lorraro.providence.entity.MasterListBean
import com.lorraro.providence.epoxy.view.master.vipMasterListItemView

class VipMasterListController : BaseListEpoxyController() {
    private var list: MutableList<MasterListBean.ListBean> = mutableListOf()
    private var block: ((id: String) -> Unit)? = null
    fun setOnItemClickListener(block: ((id: String) -> Unit)? = null) {
        this.block = block
    }
    private var blocks: ((id: String) -> Unit)? = null
    fun setOnItemClickListeners(blocks: ((id: String) -> Unit)? = null) {
        this.blocks = blocks
    }

    var DisabilityPrompt : String? = null

    override fun buildViews() {
        list.forEach {
            if (it != null)
            vipMasterListItemView {
                // Epoxy needs a stable id per row; uid is used when present, otherwise the bean's
                // hash code.
                id((it.uid ?: it.hashCode()).toString())
                itemBean(it)
                DisabilityPrompt(DisabilityPrompt)
                click { id ->
                    block?.invoke(id)
                }
                clicks { id ->
                    blocks?.invoke(id)
                }
            }
        }
    }

    fun addData(list: List<MasterListBean.ListBean>? = null) {
        // A null or empty page changes nothing and triggers no rebuild.
        if (!list.isNullOrEmpty()) {
            this.list.addAll(list)
            requestModelBuild()
        }
    }
    fun setData(list: MutableList<MasterListBean.ListBean>? = null) {
        if (!list.isNullOrEmpty()) {
            setEmptyData(false)
            // Keeps the caller's list itself, so later addData calls append into that same list.
            this.list = list
            requestModelBuild()
        } else {
            // Null or empty input clears the rows and switches to the empty state.
            this.list.clear()
            setEmptyData(true)
            requestModelBuild()
        }
    }
}
