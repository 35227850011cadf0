/*
 * Has the same task binding as WelListAdapter (title, met or not-met status with colour, done mark
 * or go button) but inflates the spring layout.
 */
package com.lorraro.providence.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorraro.providence.R
import com.lorraro.providence.entity.WelfareBagBean

class WelListSpringAdapter : BaseQuickAdapter<WelfareBagBean.RequirementBean, BaseViewHolder>(R.layout.item_welfare_spring) {
    override fun convert(holder: BaseViewHolder, item: WelfareBagBean.RequirementBean) {

        holder.setText(R.id.tvName, item.title)
        // isComplete is compared with the string "0", so null or any other value shows the met
        // text and colour.
        holder.setText(R.id.tvcont,if (item.isComplete=="0")"本次任务未达标" else "本次任务已达标")
        holder.getView<TextView>(R.id.tvcont).setTextColor(context.resources.getColor(if (item.isComplete=="0")R.color.c1 else R.color.c2))
        holder.setGone(R.id.ivSure,item.isComplete=="0")
        holder.setGone(R.id.tvTo,item.isComplete!="0")

    }

    /**
     * tvTo taps are sent to the host's child-click listener.
     */
    init {
        addChildClickViewIds(R.id.tvTo)
    }

}
