/*
 * Shows each requirement's title in an item that also has a delete view.
 */
package com.lorraro.providence.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorraro.providence.R
import com.lorraro.providence.entity.MasterBonusBean

class MasterBonusListAdapter : BaseQuickAdapter<MasterBonusBean.RequirementListBean, BaseViewHolder>(R.layout.item_redpacket) {

    init {
       // Registering ivDeletes sends taps on it to whatever child-click listener is set on this
       // adapter.
       addChildClickViewIds(R.id.ivDeletes)
    }

    override fun convert(holder: BaseViewHolder, item: MasterBonusBean.RequirementListBean) {
        holder.setText(R.id.etfs, item!!.title)
    }


}
