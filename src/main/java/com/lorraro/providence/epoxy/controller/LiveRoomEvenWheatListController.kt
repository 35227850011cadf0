/*
 * Keeps the mic queue in data and builds one row per user, each with its position. isHave and
 * getCurrentIndex look a user up by UID in the same list. Taps go to the block that is set at the
 * time of the tap.
 */
package com.lorraro.providence.epoxy.controller

import com.lorraro.providence.entity.LiveRoomInfoBean
import com.lorraro.providence.epoxy.view.message.liveRoomEvenWheatItemView

/**
 * A live room's mic queue (data, in queue order); a tap hands the user to the block.
 */
class LiveRoomEvenWheatListController : BaseListEpoxyController() {
    /**
     * Public and mutable; a change made through it shows only after the next requested build.
     */
    val data: MutableList<LiveRoomInfoBean.LianMaiListBean> = mutableListOf()
    private var block: ((LiveRoomInfoBean.LianMaiListBean?) -> Unit)? = null

    override fun buildViews() {
        data.forEachIndexed { i, bean ->
            liveRoomEvenWheatItemView {
                // Keyed by UID, so a user who is in the queue twice would give two rows with the
                // same id.
                id("lianmai${bean.UID}")
                bean(bean)
                // The position counts from 0.
                index(i)
                myBlock { block?.invoke(it) }
            }
        }
    }

    fun setData(list: List<LiveRoomInfoBean.LianMaiListBean>?) {
        data.clear()
        list?.let { data.addAll(it) }
        setEmptyData(data.isEmpty())
        requestModelBuild()
    }

    /**
     * Appends even if the user is already queued; isHave tells whether they are.
     */
    fun addData(bean: LiveRoomInfoBean.LianMaiListBean) {
        data.add(bean)
        // The list is now non-empty, so the empty state is switched off directly.
        setEmptyData(false)
        requestModelBuild()
    }

    /**
     * Compares with UID by equality; this is true for any index except -1.
     */
    fun isHave(uid: String): Boolean = getCurrentIndex(uid) != -1

    /** The place of the user in the queue, or -1. */
    fun getCurrentIndex(uid: String?): Int = data.indexOfFirst { it.UID == uid }

    fun setBlock(block: ((LiveRoomInfoBean.LianMaiListBean?) -> Unit)? = null) {
        this.block = block
    }
}
