/*
 * Shows one task row per entry of taskList, keyed by the task's ID, and gives every row the stored
 * click callback; a null list shows no rows. setData replaces the list and schedules a rebuild,
 * while setBlock only stores the callback for the next build.
 */
package com.lorraro.providence.epoxy.controller

import com.airbnb.epoxy.AsyncEpoxyController
import com.lorraro.providence.entity.TaskBean
import com.lorraro.providence.epoxy.view.mine.taskItemView

import java.util.ArrayList

class TaskController : AsyncEpoxyController() {
    var taskList: ArrayList<TaskBean> ?= null
    private var block:((TaskBean)->Unit)? = null

    fun setBlock(block: ((TaskBean) -> Unit)?) {
        this.block = block
    }

    override fun buildModels() {
        taskList?.forEach {
            taskItemView {
                id(it.ID)
                block(block)
                taskBean(it)
            }
        }
    }

    fun setData(data:ArrayList<TaskBean>?){
        taskList = data
        requestModelBuild()
    }
}
