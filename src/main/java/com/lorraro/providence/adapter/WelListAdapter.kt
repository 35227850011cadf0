/*
 * Lists welfare tasks with their completion state, colouring the status text and showing either a
 * done mark or a go button. Taps on the go button reach the host through the child-click listener.
 */
package com.lorraro.providence.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorraro.providence.R
import com.lorraro.providence.entity.WelfareBagBean

class WelListAdapter : BaseQuickAdapter<WelfareBagBean.RequirementBean, BaseViewHolder>(R.layout.item_welfare) {
    override fun convert(holder: BaseViewHolder, item: WelfareBagBean.RequirementBean) {

        holder.setText(R.id.tvName, item.title)
        // Only the exact string "0" counts as not met, so any other value, including null, is
        // treated as met.
        holder.setText(R.id.tvcont,if (item.isComplete=="0")"本次任务未达标" else "本次任务已达标")
        holder.getView<TextView>(R.id.tvcont).setTextColor(context.resources.getColor(if (item.isComplete=="0")R.color.c1 else R.color.c2))
        // The done mark and the tvTo button are exclusive: an unmet task shows only tvTo, and a
        // met task shows only the mark.
        holder.setGone(R.id.ivSure,item.isComplete=="0")
        holder.setGone(R.id.tvTo,item.isComplete!="0")
    }

    init {
        addChildClickViewIds(R.id.tvTo)
    }

}
