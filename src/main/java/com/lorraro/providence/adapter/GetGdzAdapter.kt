/*
 * Lists merit-value records, showing at most moreSize of them by capping getItemCount. Records of
 * type "1" get a leading plus sign.
 */
package com.lorraro.providence.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorraro.providence.R
import com.lorraro.providence.entity.MeritListBean
import com.lorraro.providence.view.MyTextView

class GetGdzAdapter :
    BaseQuickAdapter<MeritListBean.MeritList, BaseViewHolder>(R.layout.item_get_gdz),
    DraggableModule {

    var moreSize=3

    override fun convert(holder: BaseViewHolder, bean: MeritListBean.MeritList) {
        val tvContent = holder.getView<MyTextView>(R.id.tvContent)
        val tvNum = holder.getView<MyTextView>(R.id.tvNum)
        tvContent.text = bean.title
        if (bean.type == "1") {
            tvNum.text = "+" + bean.amount
        } else {
            // Any type other than "1" shows the amount as stored, with no sign added.
            tvNum.text = bean.amount.toString()
        }
    }

    /**
     * With 5 records and moreSize 3, only 3 rows exist; with 2 records, both show. Records beyond
     * the cap stay in the data but are never bound.
     */
    override fun getItemCount(): Int {
        return if (super.getItemCount() > moreSize) moreSize else super.getItemCount()
    }

}
