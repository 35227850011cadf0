/*
 * Keeps receiver entries in one list and rebuilds the models after each change: setData replaces
 * the list, addData extends it and the indexed setData overwrites one entry in place. Each entry
 * becomes a selectReceiverView, and a click reports the entry's position along with the bean the
 * view hands back.
 */
package com.lorraro.providence.epoxy.controller

import com.lorraro.providence.entity.SelectReceiverBean
import com.lorraro.providence.epoxy.view.message.selectReceiverView

class SelectReceiverController : BaseListEpoxyController() {
    private lateinit var block: (Int, SelectReceiverBean) -> Unit
    private val list = mutableListOf<SelectReceiverBean>()

    /**
     * This is a read-only view of the live list, not a copy, so it shows later changes.
     */
    val data: List<SelectReceiverBean>
        get() = list

    override fun buildViews() {
        list.forEachIndexed { i, it ->
            selectReceiverView {
                id(i)
                specialOfferBean(it)
                myBlock { t ->
                    run {
                        // the click is ignored until a listener has been set
                        if (::block.isInitialized) {
                            // i is the position from the last build, so after a change and rebuild
                            // each view reports its new index.
                            block.invoke(i, t)
                        }
                    }
                }
            }
        }
    }

    fun setData(list: List<SelectReceiverBean>?) {
        if (list.isNullOrEmpty()) {
            this.list.clear()
            this.emptyData = true
            requestModelBuild()
            return
        }
        this.emptyData = false
        this.list.clear()
        this.list.addAll(list)
        requestModelBuild()
    }

    fun setData(index: Int, bean: SelectReceiverBean) {
        // index must lie between 0 and size minus 1, or the set throws IndexOutOfBoundsException.
        list[index] = bean
        requestModelBuild()
    }

    /**
     * 添加数据
     */
    fun addData(list: List<SelectReceiverBean>?) {
        if (!list.isNullOrEmpty()) {
            this.list.addAll(list)
            requestModelBuild()
        }
    }

    fun setOnClick(block: (Int, SelectReceiverBean) -> Unit) {
        this.block = block
    }

}
