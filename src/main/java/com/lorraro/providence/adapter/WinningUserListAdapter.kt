/*
 * Shows winners' avatars as a draggable grid or list built on BaseQuickAdapter. Each row loads
 * photoURL after fullImageUrl resolves it. At most 50 rows are displayed. A row-click callback can
 * be stored through onClick.
 */
package com.lorraro.providence.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorraro.providence.R
import com.lorraro.providence.entity.PoolDetailBean
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.loadAvatar
import com.lorraro.providence.view.MyImageView

class WinningUserListAdapter :
    BaseQuickAdapter<PoolDetailBean.DataBean, BaseViewHolder>(R.layout.item_zjyh),
    DraggableModule {

    override fun convert(holder: BaseViewHolder, bean: PoolDetailBean.DataBean) {
        holder.getView<MyImageView>(R.id.userHead)
            .loadAvatar(bean.photoURL?.fullImageUrl())
    }

    override fun getItemCount(): Int {
        // This caps only what RecyclerView displays; the data list keeps every item. For example,
        // 80 items show 50 rows, and 12 items show 12.
        return if (super.getItemCount() > 50) 50 else super.getItemCount()
    }


    var block: ((PoolDetailBean.DataBean) -> Unit)? = null

    /**
     * This replaces any earlier callback, so only the last block passed is kept.
     */
    fun onClick(block: (PoolDetailBean.DataBean) -> Unit) {
        this.block = block
    }
}
