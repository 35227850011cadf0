/*
 * Shows one record per row: creation time, status text tinted with the record's own color, amount,
 * type label, issued and received counts, and start and end dates. Three action buttons are shown
 * or hidden by their 0/1 flags. Because the init block registers tvTerm, tvCancel and tvOut as
 * child-click views, taps on them go to the adapter's child-click listener rather than the
 * item-click listener.
 */
package com.lorraro.providence.adapter

import android.graphics.Color
import android.util.Log
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorraro.providence.R
import com.lorraro.providence.entity.ListBean

class WelfareRecordAdapter : BaseQuickAdapter<ListBean, BaseViewHolder>(R.layout.item_welfare_record) {
    init {
        addChildClickViewIds(R.id.tvTerm)
        addChildClickViewIds(R.id.tvCancel)
        addChildClickViewIds(R.id.tvOut)
    }

    override fun convert(holder: BaseViewHolder, item: ListBean) {
        holder.setText(R.id.tvTime, "创建时间：${item.createTime}")
        holder.setText(R.id.tvStatu, item.statusText.text)
        Log.e("颜色颜色颜色", "convert: ${item.statusText.color}", )
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so every
        // status color must be a valid color string.
        holder.setTextColor(R.id.tvStatu, Color.parseColor(item.statusText.color))
        holder.setTextColor(R.id.tvStatu, Color.parseColor(item.statusText.color))
        holder.setText(R.id.tvMoney, "支付金额：${item.amount}")
        holder.setText(R.id.tvPayStatu, "${item.typeText}")
        // Only type 3 gets a suffix: couponAttrType 1 appends "(咨询)" and any other value appends
        // "(商城)".
        if (item.type == 3){
            holder.setText(R.id.tvPayStatu, "${item.typeText}${if (item.couponAttrType==1){"(咨询)"}else{"(商城)"}}")
        }
        holder.setText(R.id.tvTonum, "发放数量：${item.number}")
        holder.setText(R.id.tvNonum, "已领取：${item.receiveNumber}")
        holder.setText(R.id.starTime, "开始时间：${item.startDate}")
        holder.setText(R.id.endTime, "结束时间：${item.endDate}")
        holder.setGone(R.id.tvTerm,item.isButtonRequire!=1)//是否显示撤回按钮
        holder.setGone(R.id.tvCancel,item.isButtonRevoke!=1)//是否显示取消按钮
        holder.setGone(R.id.tvOut,item.isButtonRefund!=1)//是否显示退回按钮
        // The container is hidden only when no flag equals 1; for example, flags 0, 0, 1 keep it
        // visible.
        holder.setGone(R.id.myHideView,!(item.isButtonRefund==1||item.isButtonRevoke==1||item.isButtonRequire==1))//没有任何按钮时隐藏
    }
}
