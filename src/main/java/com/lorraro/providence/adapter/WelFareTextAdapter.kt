/*
 * Shows one line per purchased welfare item: the buyer's name followed by a red packet or coupon
 * prompt.
 */
package com.lorraro.providence.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorraro.providence.R
import com.lorraro.providence.entity.WelfareBagBean

class WelFareTextAdapter : BaseQuickAdapter<WelfareBagBean.MasterPurchasedListBean, BaseViewHolder>(R.layout.item_welfaretext) {
    override fun convert(holder: BaseViewHolder, item: WelfareBagBean.MasterPurchasedListBean) {
        // A type of 1 gives the red packet prompt, and any other type gives the coupon prompt.
        holder.setText(R.id.tvName, item.byName+(if (item.type==1)"红包点击查看>" else "优惠劵点击查看>"))

    }
}
