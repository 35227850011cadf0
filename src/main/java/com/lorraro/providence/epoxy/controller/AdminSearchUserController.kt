/*
 * Keeps the users found by search in one mutable list. setData clears and refills that list and
 * sets the empty flag, and addData appends without touching the flag.
 */
package com.lorraro.providence.epoxy.controller

import com.lorraro.providence.entity.AdminSearchUserBean
import com.lorraro.providence.epoxy.view.message.adminSearchUserItemView

/**
 * Users found by an admin search; a tap hands the user to the block.
 */
class AdminSearchUserController : BaseListEpoxyController() {
    private val list = mutableListOf<AdminSearchUserBean>()
    private var block: ((AdminSearchUserBean?) -> Unit)? = null

    override fun buildViews() {
        list.forEachIndexed { i, bean ->
            adminSearchUserItemView {
                // Keyed by uid, falling back to the index, so uid 42 gives user42 and a third row
                // without a uid gives user2.
                id("user${bean.uid ?: i}")
                bean(bean)
                myBlock { block?.invoke(it) }
            }
        }
    }

    fun setData(list: List<AdminSearchUserBean>?) {
        this.list.clear()
        // The same list instance is reused, so a null argument leaves it empty.
        list?.let { this.list.addAll(it) }
        setEmptyData(this.list.isEmpty())
        requestModelBuild()
    }

    fun addData(list: List<AdminSearchUserBean>?) {
        // A null or empty page is ignored with no rebuild.
        if (list.isNullOrEmpty()) return
        this.list.addAll(list)
        requestModelBuild()
    }

    fun setBlock(block: ((AdminSearchUserBean?) -> Unit)? = null) {
        this.block = block
    }
}
