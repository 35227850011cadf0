/*
 * Shows a row of receiver avatars, each loaded from the full photo URL, and caps how many
 * positions are reported.
 */
package com.lorraro.providence.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorraro.providence.R
import com.lorraro.providence.entity.SelectReceiverBean
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.loadAvatar
import com.lorraro.providence.view.MyImageView

class PeopleAdapter : BaseQuickAdapter<SelectReceiverBean, BaseViewHolder>(R.layout.item_people), DraggableModule {

    override fun convert(holder: BaseViewHolder, bean: SelectReceiverBean) {
        holder.getView<MyImageView>(R.id.head_img).loadAvatar(bean.photoURL.fullImageUrl())
    }

    // Show at most five avatars
    override fun getItemCount(): Int {
        // Only the reported count is capped; the data is left alone. With eight receivers, all
        // eight are kept, but only positions 0 to 4 are bound.
        return if (super.getItemCount() > 5) {
            5
        } else {
            super.getItemCount()
        }
    }
}
