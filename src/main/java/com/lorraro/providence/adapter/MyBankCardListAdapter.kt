/*
 * Shows bound bank cards with their bank name and card id. The icon and card background come from
 * a lookup on the bank name.
 */
package com.lorraro.providence.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorraro.providence.MyConstants
import com.lorraro.providence.R
import com.lorraro.providence.entity.QuickBoundCardEntity

class MyBankCardListAdapter(
) : BaseQuickAdapter<QuickBoundCardEntity.FastCardEntity, BaseViewHolder>(R.layout.item_bank_card_list) {

    override fun convert(holder: BaseViewHolder, item: QuickBoundCardEntity.FastCardEntity) {
        holder.setText(R.id.tv_bank_name, item.bank_name)
        // A null bank name is looked up as an empty string. The pair's first value is the image
        // resource and its second is the background color.
        val quickBindCardChannel = MyConstants.getQuickBindCardChannel(item.bank_name ?: "")
        holder.setImageResource(R.id.iv_bank, quickBindCardChannel.first)
        holder.setBackgroundColor(R.id.ll_card, quickBindCardChannel.second)
        holder.setText(R.id.tv_card_id,item.card_id)
    }


}
