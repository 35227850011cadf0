/*
 * Keeps special offer entries in a list that setData replaces and addData extends, and rebuilds
 * the models after each change. Each entry becomes a sendActionItemView keyed by its position, and
 * a click hands the view's bean to the listener set by setOnClick.
 */
package com.lorraro.providence.epoxy.controller

import com.lorraro.providence.entity.SpecialOfferBean
import com.lorraro.providence.epoxy.view.message.sendActionItemView

class SendActionController : BaseListEpoxyController() {
    private lateinit var block: (SpecialOfferBean) -> Unit
    private val list = mutableListOf<SpecialOfferBean>()


    override fun buildViews() {
        list.forEachIndexed { i, it ->
            sendActionItemView {
                id(i)
                specialOfferBean(it)
                myBlock { t ->
                    run {
                        // the click is ignored until a listener has been set
                        if (::block.isInitialized) {
                            block.invoke(t)
                        }
                    }
                }
            }
        }
    }

    fun setData(list: List<SpecialOfferBean>?) {
        if (list.isNullOrEmpty()) {
            this.list.clear()
            this.emptyData = true
            requestModelBuild()
            return
        }
        this.emptyData = false
        // Entries are copied into this controller's own list, so the caller's list is not kept.
        this.list.clear()
        this.list.addAll(list)
        requestModelBuild()
    }

    /**
     * 添加数据
     */
    fun addData(list: List<SpecialOfferBean>?) {
        // Null or empty input leaves both the data and emptyData as they were and skips the
        // rebuild.
        if (!list.isNullOrEmpty()) {
            this.list.addAll(list)
            requestModelBuild()
        }
    }

    fun setOnClick(block: (SpecialOfferBean) -> Unit) {
        this.block = block
    }

}
