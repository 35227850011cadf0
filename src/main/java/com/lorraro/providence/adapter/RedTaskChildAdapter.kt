/*
 * Binds a task's title and content. Its taskStatus chooses between two states: true gives an
 * animated icon that passes the task to block when tapped, and false gives a static icon whose tap
 * does nothing.
 */
package com.lorraro.providence.adapter

import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorraro.providence.R
import com.lorraro.providence.entity.TaskListBean
import com.lorraro.providence.ext.singleClickListener

class RedTaskChildAdapter : BaseQuickAdapter<TaskListBean.TaskInfo, BaseViewHolder>(R.layout.item_child_task), DraggableModule {

    var block: ((TaskListBean.TaskInfo) -> Unit)? = null
    override fun convert(holder: BaseViewHolder, bean: TaskListBean.TaskInfo) {
        val tvTitle = holder.getView<TextView>(R.id.tv_h5)
        val tvContent = holder.getView<TextView>(R.id.tvContent)
        val imgGo = holder.getView<ImageView>(R.id.imgGo)
        tvTitle.text = bean.title
        tvContent.text = bean.content
        // Both branches reset the icon, the click listener and the animation, so a recycled row
        // keeps nothing from the other state.
        if (bean.taskStatus) {
            imgGo.setImageResource(R.mipmap.rw_zrw)
            imgGo.singleClickListener {
                block?.invoke(bean)
            }
            val loadAnimation = AnimationUtils.loadAnimation(context, R.anim.size)
            imgGo.startAnimation(loadAnimation)
        } else {
            imgGo.setImageResource(R.mipmap.rc_wc)
            // An empty listener replaces any earlier one, so a recycled row no longer calls block
            // for a finished task.
            imgGo.singleClickListener {

            }
            // This stops any animation left running from a row that was bound in the true state.
            imgGo.clearAnimation()
        }
    }

    fun onClick(block: (TaskListBean.TaskInfo) -> Unit) {
        this.block = block
    }
}
