/*
 * Turns the chat beans into one row each, in list order, and, when lastPageShow is set and a next
 * lesson is known, adds one final row for that lesson. needMosaic and imageInfoFrom are copied
 * into every row when models are built, so a change to them shows only after the next build.
 * setData and addData request that build; assigning the flags does not. Taps in a row reach
 * whatever block the controller holds at the moment of the tap.
 */
package com.lorraro.providence.epoxy.controller

import com.airbnb.epoxy.AsyncEpoxyController
import com.lorraro.providence.entity.ChatHistoryBean
import com.lorraro.providence.entity.OnLineVideoBean
import com.lorraro.providence.epoxy.view.eclass.NextClassInfoItemView_
import com.lorraro.providence.epoxy.view.message.chatHistoryItemView

/**
 * A chat record (or a picture-and-text lesson, imageInfoFrom), oldest first. Older pages come in
 * on top; a lesson's pages are added below, and after its last page (lastPageShow) comes the
 * next lesson (onlyImageInfoNextDireData), whose tap goes to onlyImageInfoNextBlock.
 */
class ChatHistoryController : AsyncEpoxyController() {
    /**
     * Null until setData or addData runs; while it is null, buildModels adds no chat rows.
     */
    var data: ArrayList<ChatHistoryBean>? = null

    /** Also set through setBlock; see ChatHistoryItemView for the codes. */
    @set:JvmName("assignBlock")
    var block: ((Int, Any?) -> Unit)? = null
    var needMosaic = true
    var imageInfoFrom = false
    var lastPageShow = false
    var onlyImageInfoNextDireData: OnLineVideoBean.DirectoryBean? = null
    var onlyImageInfoNextBlock: ((OnLineVideoBean.DirectoryBean?) -> Unit)? = null

    /**
     * Runs on Epoxy's background thread, which is why setData and addData swap in a new list
     * instead of editing this one.
     */
    override fun buildModels() {
        data?.forEachIndexed { i, bean ->
            chatHistoryItemView {
                // When DOFID is null the index is used instead: a bean without DOFID at index 2
                // gets the id chat2.
                id("chat${bean.DOFID ?: i}")
                bean(bean)
                needMosaic(needMosaic)
                imageInfoFrom(imageInfoFrom)
                // Reads the controller's block at tap time, so a later setBlock takes effect
                // without a rebuild.
                block { flag, any -> this@ChatHistoryController.block?.invoke(flag, any) }
            }
        }
        val next = onlyImageInfoNextDireData
        // Both conditions are needed; with lastPageShow set but no next lesson, no row is added.
        if (lastPageShow && next != null) {
            NextClassInfoItemView_()
                .id("nextClassInfo")
                .direData(next)
                .myBlock { onlyImageInfoNextBlock?.invoke(it) }
                .addTo(this)
        }
    }

    /**
     * The JVM name of this method would clash with the setter of block, which is why that setter
     * is renamed assignBlock.
     */
    fun setBlock(block: ((Int, Any?) -> Unit)? = null) {
        this.block = block
    }

    fun setData(list: List<ChatHistoryBean>?) {
        // A null list becomes an empty list, so the screen clears instead of keeping the old rows.
        data = ArrayList(list.orEmpty())
        requestModelBuild()
    }

    fun addData(list: List<ChatHistoryBean>?, addToStart: Boolean = true) {
        // An empty or null page changes nothing and requests no build.
        if (list.isNullOrEmpty()) return
        // A new list: the models are built on Epoxy's own thread.
        data = ArrayList(if (addToStart) list + data.orEmpty() else data.orEmpty() + list)
        // With addToStart true, an older page goes on top: data [c, d] plus page [a, b] gives [a,
        // b, c, d]. With false it gives [c, d, a, b].
        requestModelBuild()
    }
}
