/*
 * Shows member coupons, one row each, with money, threshold and description text copied straight
 * from the bean.
 */
package com.lorraro.providence.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorraro.providence.R
import com.lorraro.providence.entity.EquityCenterBean
import com.lorraro.providence.view.MyTextView

class VipCouponAdapter : BaseQuickAdapter<EquityCenterBean.BonusDataBean, BaseViewHolder>(R.layout.vip_coupon),
    DraggableModule {
    /**
     * Only defers to the base class, so the count is the base count.
     */
    override fun getItemCount(): Int {
        return super.getItemCount()
    }

    override fun convert(holder: BaseViewHolder, bean: EquityCenterBean.BonusDataBean) {
        val tvAmount = holder.getView<MyTextView>(R.id.TypeMoney)
        val tvType = holder.getView<MyTextView>(R.id.MinAmount)
        val tvTypeMoney = holder.getView<MyTextView>(R.id.Content)
        tvAmount.text = bean.typeMoney
        // For a minAmount of 100 the row reads "满100可用".
        tvType.text = "满" + bean.minAmount + "可用"
        tvTypeMoney.text = bean.content
    }

}
