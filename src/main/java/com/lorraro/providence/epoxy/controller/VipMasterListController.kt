/*
 * Keeps a private list of VIP master beans and turns each into a vipMasterListItemView model in
 * buildViews. The two item callbacks, click and clicks, are forwarded to the separate listener
 * properties. setData either replaces the list or clears it and marks the empty state. addData
 * appends only non-empty input. Each change that takes effect ends with requestModelBuild.
 */
package com.lorraro.providence.epoxy.controller

import com.lorraro.providence.entity.MasterListBean
import com.lorraro.providence.epoxy.view.master.vipMasterListItemView

class VipMasterListController : BaseListEpoxyController() {
    private var list: MutableList<MasterListBean.ListBean> = mutableListOf()
    /**
     * Without the renamed setter, the property setter and setOnItemClickListener would both
     * compile to the same JVM signature and clash.
     */
    @set:JvmName("assignOnItemClickListener")
    var onItemClickListener: ((id: String) -> Unit)? = null
    fun setOnItemClickListener(block: ((id: String) -> Unit)? = null) {
        this.onItemClickListener = block
    }
    @set:JvmName("assignOnItemClickListeners")
    var onItemClickListeners: ((id: String) -> Unit)? = null
    fun setOnItemClickListeners(blocks: ((id: String) -> Unit)? = null) {
        this.onItemClickListeners = blocks
    }

    var disabilityPrompt : String? = null

    override fun buildViews() {
        list.forEach {
            if (it != null)
            vipMasterListItemView {
                // A bean with uid "42" gets id "42". A bean with a null uid falls back to its
                // hashCode, so equal beans without a uid share an id.
                id((it.uid ?: it.hashCode()).toString())
                itemBean(it)
                DisabilityPrompt(disabilityPrompt)
                click { id ->
                    onItemClickListener?.invoke(id)
                }
                clicks { id ->
                    onItemClickListeners?.invoke(id)
                }
            }
        }
    }

    fun addData(list: List<MasterListBean.ListBean>? = null) {
        // Null or empty input is ignored entirely: no rebuild is requested and the empty flag is
        // left as it was.
        if (!list.isNullOrEmpty()) {
            this.list.addAll(list)
            requestModelBuild()
        }
    }
    fun setData(list: List<MasterListBean.ListBean>? = null) {
        if (!list.isNullOrEmpty()) {
            setEmptyData(false)
            // The list is copied, so later addData calls do not change the caller's list.
            this.list = list.toMutableList()
            requestModelBuild()
        } else {
            // Clearing before the rebuild means no old items are built alongside the empty state.
            this.list.clear()
            setEmptyData(true)
            requestModelBuild()
        }
    }
}
