/*
 * Shows membership privilege tiles with name, image, optional subtitle and a lock badge. The
 * isShow flag caps the list at four rows until it is cleared. Locked privileges, where authStatus
 * is false, get a grey name and a badge showing "V" plus the required grade.
 */
package com.lorraro.providence.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorraro.providence.R
import com.lorraro.providence.entity.EquityCenterBean
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.loadAvatar
import com.lorraro.providence.ext.visible
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

class VipGradeAdapter : BaseQuickAdapter<EquityCenterBean.OrdinaryBean, BaseViewHolder>(R.layout.item_vip_qy),
    DraggableModule {
    /**
     * Starts true, so a new adapter shows the short list.
     */
    var isShow = true
    /**
     * While isShow is true, the list reports at most 4 rows, fewer if the data is shorter. When it is
     * false, the count comes from the data. A change shows on the next list refresh.
     */
    override fun getDefItemCount(): Int {
        return if (isShow) {
            minOf(4, super.getDefItemCount())
        } else {
            super.getDefItemCount()
        }
    }

    override fun convert(holder: BaseViewHolder, bean: EquityCenterBean.OrdinaryBean) {
        val tvName = holder.getView<MyTextView>(R.id.tvName)
        val ivImage = holder.getView<MyImageView>(R.id.ivImage)
        val tvContent = holder.getView<MyTextView>(R.id.tvContent)
        val vLock = holder.getView<MyTextView>(R.id.block)
        tvName.text = bean.name
        ivImage.loadAvatar(avatar = bean.image?.fullImageUrl())
        tvContent.text = bean.title
        // A null or empty title hides the subtitle entirely, and it is shown again when a recycled
        // row gets a title.
        if (bean.title.isNullOrEmpty()) {
            tvContent.gone()
        } else {
            tvContent.visible()
        }
        // Both branches set the colour and the badge visibility, so a recycled row never keeps the
        // previous item's lock state.
        if (!bean.authStatus) {
            vLock.visible()
            vLock.text ="V"+bean.minGrade
            tvName.setTextColor(Color.parseColor("#6E6E76"))
        } else {
            tvName.setTextColor(Color.parseColor("#ffffff"))
            vLock.gone()
        }
    }

}
