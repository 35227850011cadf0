/*
 * Lists welfare requirement titles with a line view that is shown only on the final row.
 */
package com.lorraro.providence.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorraro.providence.R
import com.lorraro.providence.entity.WelfareBagBean

class WelList0Adapter : BaseQuickAdapter<WelfareBagBean.RequirementBean, BaseViewHolder>(R.layout.item_welfares) {
    override fun convert(holder: BaseViewHolder, item: WelfareBagBean.RequirementBean) {
        holder.setText(R.id.tvName, item.title)
        // The line is gone when the row is not at the last data index, so only the final row shows
        // it.
        holder.setGone(R.id.vLine,holder.layoutPosition != data.size-1)
    }
}
