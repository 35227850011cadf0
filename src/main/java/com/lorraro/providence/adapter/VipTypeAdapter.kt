/*
 * Renders membership purchase options with name, amount and a title line, and the selected option
 * (isCheck) gets a different background. The title may turn into a struck-through "原价"
 * original-price line: the annual plan gets it only when it has no title and does have a price,
 * and every other plan always has its title struck through, with the first-purchase tag and the
 * price text added when isFirst is set.
 */
package com.lorraro.providence.adapter

import android.graphics.Paint
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorraro.providence.R
import com.lorraro.providence.entity.EquityCenterBean
import com.lorraro.providence.ext.inVisible
import com.lorraro.providence.ext.visible
import com.lorraro.providence.view.MyTextView

/**
 * 会员充值类型
 */
class VipTypeAdapter : BaseQuickAdapter<EquityCenterBean.EnjoyPayBean, BaseViewHolder>(R.layout.item_vip_type),
    DraggableModule {
    override fun convert(holder: BaseViewHolder, bean: EquityCenterBean.EnjoyPayBean) {
        val llBack = holder.getView<LinearLayout>(R.id.ll_back)
        val tvPrice = holder.getView<MyTextView>(R.id.tvPrice)
        val tvAmount = holder.getView<MyTextView>(R.id.tvAmount)
        val tvTitle = holder.getView<MyTextView>(R.id.title)
        val tvFirst = holder.getView<MyTextView>(R.id.tvFirst)
        tvPrice.text = bean.name
        tvTitle.text = bean.title
        tvAmount.text = bean.amount
        if (bean.isCheck) {
            llBack.setBackgroundResource(R.drawable.type_member_back)
        } else {
            llBack.setBackgroundResource(R.drawable.type_member_back1)
        }
        // Reset on each bind because holders are reused, and only first-purchase rows make it
        // visible again.
        tvFirst.inVisible()
        if (bean.name == "年度会员") {
            if (bean.title.isNullOrEmpty() && bean.price.isNotEmpty()) {
                tvTitle.text = "原价：" + bean.price
                // Assigning flags replaces all of the paint's flags with the strike-through flag,
                // not just adding it.
                tvTitle.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            }
        } else {
            if (bean.isFirst) {
                tvFirst.visible()
                tvTitle.text = "原价：" + bean.price
            }
            // Runs for every non-annual plan, whether or not its title was replaced.
            tvTitle.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        }
    }

}
