/*
 * Shows each requirement's title and sets the image view's selected state from isCheck, so the
 * view's selected appearance reflects whether the requirement is checked.
 */
package com.lorraro.providence.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorraro.providence.R
import com.lorraro.providence.entity.MasterBonusBean

class MasterBonusAdapter : BaseQuickAdapter<MasterBonusBean.RequirementListBean, BaseViewHolder>(R.layout.item_master_bonus) {
    override fun convert(holder: BaseViewHolder, item: MasterBonusBean.RequirementListBean) {
        holder.setText(R.id.tvTitle, item!!.title)
        holder.getView<ImageView>(R.id.tvSelecters).isSelected = item.isCheck
    }
}
