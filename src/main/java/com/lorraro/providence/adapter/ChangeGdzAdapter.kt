/*
 * Lists exchangeable goods with thumbnail, title and cost. Tapping a row's exchange button hands
 * that row's bean to the callback registered with onClick. Until onClick is called, taps do
 * nothing.
 */
package com.lorraro.providence.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorraro.providence.R
import com.lorraro.providence.entity.GdzChangeListBean
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.loadRound
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

class ChangeGdzAdapter :
    BaseQuickAdapter<GdzChangeListBean.changeBean, BaseViewHolder>(R.layout.item_change_gdz),
    DraggableModule {

    private var block: ((bean: GdzChangeListBean.changeBean) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, bean: GdzChangeListBean.changeBean) {
        val imgThumb = holder.getView<MyImageView>(R.id.img_thumb)
        val tvTitle = holder.getView<MyTextView>(R.id.title)
        val tvNum = holder.getView<MyTextView>(R.id.tvNum)
        val tvChange = holder.getView<MyTextView>(R.id.changeBtn)
        tvTitle.text = bean.goodTitle
        // The amount is turned into text and the merit-value suffix appended, so 120 shows as 120
        // followed by the suffix.
        tvNum.text = bean.realAmount.toString() + "功德值"
        // The thumbnail path is expanded with fullImageUrl and loaded with a rounding value of 5.
        imgThumb.loadRound(bean.goodThumb.fullImageUrl(), 5)
        // The lambda captures the bean bound here, and the listener is replaced on each bind, so a
        // recycled button reports its current row.
        tvChange.singleClickListener {
            block?.let { it(bean) }
        }
    }

    /**
     * Only one callback is kept; a later call replaces the earlier one.
     */
    fun onClick(block: (changeBean: GdzChangeListBean.changeBean) -> Unit) {
        this.block = block
    }
}
