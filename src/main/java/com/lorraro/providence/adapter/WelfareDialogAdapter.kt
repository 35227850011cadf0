/*
 * Lists requirement titles with a selectable marker whose selected state comes from isComplete
 * being 1, and the row at poin has its state flipped.
 */
package com.lorraro.providence.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorraro.providence.R
import com.lorraro.providence.entity.Requirement

class WelfareDialogAdapter : BaseQuickAdapter<Requirement, BaseViewHolder>(R.layout.item_master_bonus) {

    fun setPoin1(poin:Int){
        this.poin = poin
    }
    /**
     * Holds the layout position whose marker is inverted. Since -1 is not a row index, by default
     * no row is flipped.
     */
    var poin = -1

    override fun convert(holder: BaseViewHolder, item: Requirement) {
        holder.setText(R.id.tvTitle, item.title)
        val view = holder.getView<ImageView>(R.id.tvSelecters)
        // Set on every bind before the flip, so a recycled view does not carry over an earlier
        // row's selection.
        view.isSelected=item.isComplete==1
        // 当前选中的位置反转选中状态
        if(poin==holder.layoutPosition){
            view.isSelected=!view.isSelected
        }

    }

}
