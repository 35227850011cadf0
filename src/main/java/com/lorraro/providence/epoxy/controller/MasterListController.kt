/*
 * Turns a list of master beans into one Epoxy item each and forwards item clicks and uid clicks to
 * two optional callbacks. setData replaces the list, or for null or empty input clears it and
 * flags the base controller as empty; addData appends a page and ignores empty input. Each change
 * requests a rebuild, and buildViews then renders the current list.
 */
package com.lorraro.providence.epoxy.controller

import com.lorraro.providence.entity.MasterListBean
import com.lorraro.providence.epoxy.view.master.MasterListItemView_

class MasterListController : BaseListEpoxyController() {
    private var list: MutableList<MasterListBean.ListBean> = ArrayList()
    private var block: ((MasterListBean.ListBean) -> Unit)? = null
    private var blocks: ((String) -> Unit)? = null

    /**
     * Passed to every item; setting it requests no rebuild, so a new prompt appears only on the
     * next build.
     */
    private var DisabilityPrompt: String? = null

    fun setDisabilityPrompt(prompt: String?) {
        DisabilityPrompt = prompt
    }



    override fun buildViews() {
        list.forEach {
                 it?.let { iBean ->
                     MasterListItemView_()
                             .id("${it.UID ?: it.hashCode()}")
                             .itemBean(iBean)
                             .DisabilityPrompt(DisabilityPrompt)
                             .click {
                                 block?.invoke(iBean)
                             }
                             .clicks { uid ->
                                 blocks?.invoke(uid)
                             }
                             .addTo(this)
                 }
        }
    }

    fun addData(list: List<MasterListBean.ListBean>? = null) {
        // A null or empty page is ignored, so the empty flag set by setData stays as it was.
        if (list.isNullOrEmpty())
            return
        this.list.addAll(list)
        requestModelBuild()
    }

    fun setData(list: List<MasterListBean.ListBean>? = null) {
        if (list.isNullOrEmpty()) {
            this.list.clear()
            setEmptyData(true)
            requestModelBuild()
            return
        }
        setEmptyData(false)

        // The list is copied, so a later addData does not change the caller's list.
        this.list = list.toMutableList()

        requestModelBuild()
    }

    fun setOnItemClickListener(block: ((MasterListBean.ListBean) -> Unit)? = null ) {
        this.block = block
    }

    fun setOnItemClickListeners(blocks: ((String) -> Unit)? = null ) {
        this.blocks = blocks
    }
}
