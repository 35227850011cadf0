/*
 * Binds each blocked user to a row showing the nickname and avatar. LoadMoreModule lets the list
 * fetch further pages through the library's load-more support.
 */
package com.lorraro.providence.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorraro.providence.R
import com.lorraro.providence.entity.BlockManagementBean
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.loadAvatar
import com.lorraro.providence.view.MyImageView

/**
 *  desc：拉黑名单
 */
class BlockManagementListAdapter :
    BaseQuickAdapter<BlockManagementBean, BaseViewHolder>(R.layout.item_block_management),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: BlockManagementBean) {
        holder.setText(R.id.textview_block, item?.nickName)
        // The photo path is expanded with fullImageUrl before loading; a null path reaches
        // loadAvatar as null.
        holder.getView<MyImageView>(R.id.imageview_block)
            .loadAvatar(item?.photoURL?.fullImageUrl())
    }

}
