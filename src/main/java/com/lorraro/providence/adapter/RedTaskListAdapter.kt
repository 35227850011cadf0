/*
 * Shows each item, a list of task entries, as a nested list inside one row, and sends a tap on any
 * entry to the single callback set with onClick.
 */
package com.lorraro.providence.adapter

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorraro.providence.R
import com.lorraro.providence.entity.TaskListBean

class RedTaskListAdapter : BaseQuickAdapter<ArrayList<TaskListBean.TaskInfo>, BaseViewHolder>(R.layout.item_red_task),
    DraggableModule {

    override fun convert(holder: BaseViewHolder, bean: ArrayList<TaskListBean.TaskInfo>) {
        val recyclerView = holder.getView<RecyclerView>(R.id.item_taskChild_recycler)
        val redTaskChildAdapter = RedTaskChildAdapter()
        recyclerView.adapter = redTaskChildAdapter
        redTaskChildAdapter.setList(bean)
        // The callback is read when a tap happens, not when the row is bound, so onClick may be
        // called after rows exist; while it is null, taps do nothing.
        redTaskChildAdapter.onClick {
            block?.invoke(it)
        }

    }

    var block: ((TaskListBean.TaskInfo) -> Unit)? = null
    fun onClick(block: (TaskListBean.TaskInfo) -> Unit) {
        this.block = block
    }

}
