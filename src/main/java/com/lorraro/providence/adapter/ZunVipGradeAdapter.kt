/*
 * Binds each OrdinaryBean's name to the title text and its image to the icon. Before loading, the
 * image path goes through fullImageUrl. A null image skips fullImageUrl and passes null to
 * loadAvatar. The class mixes in DraggableModule, so the BaseQuickAdapter drag support is
 * available.
 */
package com.lorraro.providence.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorraro.providence.R
import com.lorraro.providence.entity.EquityCenterBean
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.loadAvatar
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

class ZunVipGradeAdapter : BaseQuickAdapter<EquityCenterBean.OrdinaryBean, BaseViewHolder>(R.layout.item_vip_zun),
    DraggableModule {

    var isShow = true
    override fun convert(holder: BaseViewHolder, bean: EquityCenterBean.OrdinaryBean) {
        val title = holder.getView<MyTextView>(R.id.title)
        val icon = holder.getView<MyImageView>(R.id.icon)
        val getTitle = bean.name
        title.text = getTitle
        icon.loadAvatar(bean.image?.fullImageUrl())
    }

}
