/*
 * Builds an Epoxy list of AdminRemarkRealm rows off the main thread, or an empty-state view when
 * setData last received no rows. setData stores the list and seeds checkBoxStatusMap with false
 * for each new uid. deleteItem swaps in a copy without the item. Both call requestModelBuild. Each
 * row writes checkbox changes back into checkBoxStatusMap, and buildModels reads that map to
 * restore the checked state. Row clicks are forwarded to block.
 */
package com.lorraro.providence.epoxy.controller

import com.lorraro.providence.epoxy.view.EmptyDataView_
import com.lorraro.providence.epoxy.view.SpaceViewModel_
import com.lorraro.providence.epoxy.view.message.AdminRemarkItemView_
import com.lorraro.providence.ext.getDp
import com.lorraro.providence.util.AdminRemarkRealm
import com.airbnb.epoxy.AsyncEpoxyController

class AdminRemarkController : AsyncEpoxyController() {
    private var hasData: Boolean = false
    /**
     * Switching the mode on or off clears the map and re-seeds every current row as unchecked, so
     * no selection survives a mode change; it does not request a rebuild.
     */
    var batchDeletionMode: Boolean = false               //是否批量删除模式
        set(value) {
            field = value
            checkBoxStatusMap.clear()
            conversationList?.let {
                for(item in it) {
                    checkBoxStatusMap["${item.uid}"] = item to false
                }
            }
        }
    val checkBoxStatusMap: MutableMap<String, Pair<AdminRemarkRealm,Boolean>> = HashMap()          //批量删除模式中checkbox打勾的状态
    /**
     * 数据集
     */
    private var conversationList: MutableList<AdminRemarkRealm>? = mutableListOf()
    /** Also set through setBlock. */
    @set:JvmName("assignBlock")
    var block: ((Int, AdminRemarkRealm) -> Unit)? = null

    fun getData(): MutableList<AdminRemarkRealm>? {
        return conversationList
    }
    fun deleteItem(item: AdminRemarkRealm?) {
        if(conversationList != null && item != null) {
            // Removing from a fresh copy leaves the list passed to setData unchanged.
            conversationList = conversationList!!.toMutableList().apply { remove(item) }
            checkBoxStatusMap.remove(item.uid)
            requestModelBuild()
        }
    }
    override fun buildModels() {
        // hasData changes only in setData, so after deleteItem removes the last row this branch
        // still runs and shows just the spacer.
        if (hasData) {
            conversationList?.forEach { bean ->
                AdminRemarkItemView_().apply {

                    id(bean.uid.toString())
                    bean(bean)
                    myBlock { position, item ->
                        block?.invoke(position, item)
                    }
                    batchDeletionMode(this@AdminRemarkController.batchDeletionMode)
                    // A row missing from the map is shown unchecked.
                    if(checkBoxStatusMap[bean.uid] == null) {
                        checked(false)
                    }else{
                        checked(checkBoxStatusMap[bean.uid]!!.second)
                    }
                    // Updates the map without a rebuild, so the next build shows the box as the
                    // user left it.
                    checkedBoxListener { isChecked, item ->
                        checkBoxStatusMap["${item.uid}"] = item to isChecked
                    }
                }.addTo(this@AdminRemarkController)
            }
            val model = SpaceViewModel_()
            model
                .id("adminRemark")
                .viewHeight(15.getDp())
            add(model)
        } else {
            // A time-based id gives the empty view a new id on each build.
            EmptyDataView_()
                .id(System.currentTimeMillis())
                .addTo(this)
        }
    }

    fun setData(conversationList: MutableList<AdminRemarkRealm>?) {
        // The previous conversationList is kept here, but only the empty view is built.
        if (conversationList.isNullOrEmpty()) {
            hasData = false
            requestModelBuild()
        } else {
            hasData = true
            this.conversationList = conversationList
            conversationList.forEach {
                // Rows already in the map keep their checked state when the same data is set
                // again.
                if(!checkBoxStatusMap.containsKey(it.uid)) {
                    checkBoxStatusMap["${it.uid}"] = it to false
                }
            }
            requestModelBuild()
        }
    }

    fun setBlock(myBlock: ((Int, AdminRemarkRealm) -> Unit)? = null) {
        block = myBlock
    }
}
