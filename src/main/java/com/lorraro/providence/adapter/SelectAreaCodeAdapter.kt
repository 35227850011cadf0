/*
 * Adapter for the area code list. LoadMoreModule lets the list page in more entries, and each row
 * shows a name and a code.
 */
package com.lorraro.providence.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorraro.providence.R
import com.lorraro.providence.entity.AreaListBean

/**
 * 手机号国家/地区区号：名称和区号
 */
class SelectAreaCodeAdapter : BaseQuickAdapter<AreaListBean, BaseViewHolder>(R.layout.item_select_area_code), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: AreaListBean) {
        holder.setText(R.id.name, item.name)
        // Both fields are set exactly as given, with no prefix added to the code.
        holder.setText(R.id.code, item.code)
    }
}
