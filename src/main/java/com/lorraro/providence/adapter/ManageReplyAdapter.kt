/*
 * List adapter for saved replies. DraggableModule adds the drag and swipe support, while convert
 * only fills one text view per item.
 */
package com.lorraro.providence.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorraro.providence.R
import com.lorraro.providence.entity.CheckChatBean

/**
 * 管理常用语：拖动排序、侧滑删除（见 ManageReplyActivity）
 */
class ManageReplyAdapter : BaseQuickAdapter<CheckChatBean.ReplyBean, BaseViewHolder>(R.layout.item_manage_chat_reply),
    DraggableModule {
    override fun convert(holder: BaseViewHolder, item: CheckChatBean.ReplyBean) {
        // Only content is shown; the other fields of ReplyBean stay off screen.
        holder.setText(R.id.id_source_textview, item.content)
    }
}
