/*
 * Lists banks offered for quick binding, showing each bank's name and the icon found by looking up
 * that name.
 */
package com.lorraro.providence.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorraro.providence.MyConstants
import com.lorraro.providence.R
import com.lorraro.providence.entity.QuickBoundCardEntity

class QuickBandBankCardListAdapter() :
    BaseQuickAdapter<QuickBoundCardEntity.AutoCardEntity, BaseViewHolder>(R.layout.item_bank_list) {

    override fun convert(holder: BaseViewHolder, item: QuickBoundCardEntity.AutoCardEntity) {
        holder.setText(R.id.tv_bank_name, item.name)
        // Only the icon, the pair's first value, is used here. A null name is looked up as an
        // empty string.
        holder.setImageResource(R.id.iv_bank, MyConstants.getQuickBindCardChannel(item.name ?: "").first)
    }
}
