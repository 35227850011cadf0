/*
 * Renders one task row as an Epoxy model. The generated model subclass sets taskBean and block,
 * Epoxy calls bindView on the Holder to look up the three text views, and then bind fills them in.
 * The status string picks the text, color and background of the enter button, and a click on it
 * passes the bound taskBean to block unless status is "2".
 */
package com.lorraro.providence.epoxy.view.mine

import android.graphics.Color
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.lorraro.providence.R
import com.lorraro.providence.entity.TaskBean
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.view.MyTextView

@EpoxyModelClass(layout = R.layout.item_task)
abstract class TaskItemView : EpoxyModelWithHolder<TaskItemView.Holder>() {
    @EpoxyAttribute
    lateinit var taskBean: TaskBean

    /**
     * DoNotHash keeps the lambda out of the model's equality check, so a new lambda instance on
     * its own does not make Epoxy treat the model as changed and rebind it.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var block: ((returnBean: TaskBean) -> Unit)? = null

    inner class Holder : EpoxyHolder() {
        lateinit var item_title: MyTextView
        lateinit var score: MyTextView
        lateinit var enter: MyTextView
        override fun bindView(itemView: View) {
            item_title = itemView.findViewById(R.id.item_title)
            score = itemView.findViewById(R.id.score)
            enter = itemView.findViewById(R.id.enter)
        }
    }

    override fun bind(holder: Holder) {
        super.bind(holder)
        if (::taskBean.isInitialized) {
            holder.item_title.text = "${taskBean.title}"
            holder.score.text = "+${taskBean.credit}"

            // A status other than "0", "1" or "2" leaves enter's text, color and background as
            // whatever the recycled view last showed.
            when (taskBean.status) {
                "0" -> {
                    holder.enter.setTextColor(Color.parseColor("#707CF4"))
                    holder.enter.text = "去完成"
                    holder.enter.setBackgroundResource(R.drawable.taskylq)
                }
                "1" -> {
                    holder.enter.setTextColor(Color.WHITE)
                    holder.enter.text = "待领取"
                    holder.enter.setBackgroundResource(R.drawable.taskdlq)
                }
                "2" -> {
                    holder.enter.setTextColor(Color.parseColor("#999999"))
                    holder.enter.text = "已领取"
                    holder.enter.setBackgroundResource(R.drawable.round_f0)
                }
            }

            // Already claimed tasks ignore clicks
            holder.enter.singleClickListener {
                if (taskBean.status != "2") block?.invoke(taskBean)
            }
        }

    }

}
