/*
 * Shows a list of BlockManagementBean as Epoxy rows, one BlockManagementItemView_ per bean, and
 * sends each row's callback to one listener held by the controller. setData sets hasData and asks
 * for a rebuild, and buildModels then reads hasData and list to create the rows.
 */
package com.lorraro.providence.epoxy.controller

import com.airbnb.epoxy.AsyncEpoxyController
import com.lorraro.providence.entity.BlockManagementBean
import com.lorraro.providence.epoxy.view.message.BlockManagementItemViewBuilder
import com.lorraro.providence.epoxy.view.message.BlockManagementItemView_

class BlockManagementController : AsyncEpoxyController() {
    private var block: ((Int, BlockManagementBean) -> Unit)? = null

    private var hasData = false

    var list: List<BlockManagementBean>? = null

    fun setData(list: List<BlockManagementBean>? = null) {
        // A null or empty list only clears hasData: list keeps its earlier value, but buildModels
        // then adds no rows.
        if (list == null || list.isEmpty()) {
            hasData = false
            requestModelBuild()
            return
        }
        hasData = true
        this.list = list
        requestModelBuild()
    }

    fun setBlock(myBlock: ((position: Int, bean: BlockManagementBean) -> Unit)? = null) {
        block = myBlock
    }

    override fun buildModels() {
        if (hasData) {
            list?.forEachIndexed { index, blockManagementBean ->
                blockManagementBean?.let {
                    val model = BlockManagementItemView_()
                    val builder: BlockManagementItemViewBuilder = model
                    builder.apply {
                        id(it.ID.toString())
                        blockManagementBean(blockManagementBean)
                        // The wrapper reads block only when the row fires, so a listener set
                        // through setBlock after the build still gets the position and bean.
                        myBlock { position, bean ->
                            block?.invoke(position, bean)
                        }
                    }
                    add(model)
                }
            }
        }
    }
}
