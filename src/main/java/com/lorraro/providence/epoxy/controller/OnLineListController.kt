/*
 * Builds one course row per item and passes each row the mineClass flag. setFromMineClass only
 * stores the flag, so it has to be set before the data arrives or before some later build. Taps go
 * to the listener that is set at the time of the tap.
 */
package com.lorraro.providence.epoxy.controller

import com.lorraro.providence.entity.EClassRoomDetailBean
import com.lorraro.providence.epoxy.view.eclass.onLineCourseView

/**
 * 在线课程列表 (fromMineClass: the user's own courses); a tap hands the course to the listener.
 */
class OnLineListController : BaseListEpoxyController() {
    private val list = mutableListOf<EClassRoomDetailBean.VideoDataBean>()
    /**
     * false until setFromMineClass runs.
     */
    private var mineClass = false
    private var block: ((EClassRoomDetailBean.VideoDataBean?) -> Unit)? = null

    override fun buildViews() {
        list.forEachIndexed { i, bean ->
            onLineCourseView {
                // Ids come from the position, so a list with new contents reuses the same ids.
                id("course$i")
                bean(bean)
                mineClassFrom(mineClass)
                // The listener is read at tap time, so setting it later needs no rebuild.
                block { block?.invoke(it) }
            }
        }
    }

    /**
     * null becomes false; no build is requested.
     */
    fun setFromMineClass(mineClass: Boolean?) {
        this.mineClass = mineClass ?: false
    }

    /**
     * A null list clears the rows and reports empty.
     */
    fun setData(list: List<EClassRoomDetailBean.VideoDataBean>?) {
        this.list.clear()
        list?.let { this.list.addAll(it) }
        setEmptyData(this.list.isEmpty())
        requestModelBuild()
    }

    /**
     * Appends a page; a null or empty page changes nothing.
     */
    fun addData(list: List<EClassRoomDetailBean.VideoDataBean>?) {
        if (list.isNullOrEmpty()) return
        this.list.addAll(list)
        requestModelBuild()
    }

    /**
     * A null block makes taps do nothing.
     */
    fun setOnItemClickListener(block: ((EClassRoomDetailBean.VideoDataBean?) -> Unit)? = null) {
        this.block = block
    }
}
