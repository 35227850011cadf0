/*
 * Shows a row for each H5Bean, with its name, an icon loaded from its image URL, and text drawn in
 * the bean's own color. Tapping a row passes that bean to the callback registered through onClick.
 */
package com.lorraro.providence.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorraro.providence.R
import com.lorraro.providence.entity.OpenLuckBean
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.loadAvatar
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

class H5Adapter : BaseQuickAdapter<OpenLuckBean.H5Bean, BaseViewHolder>(R.layout.item_to_h5), DraggableModule {

    /**
     * Stays null until onClick is called, so taps before then do nothing.
     */
    var block: ((OpenLuckBean.H5Bean) -> Unit)? = null
    override fun convert(holder: BaseViewHolder, bean: OpenLuckBean.H5Bean) {
        val tv_h5 = holder.getView<MyTextView>(R.id.tv_h5)
        val imgGo = holder.getView<MyImageView>(R.id.imgGo)
        tv_h5.text = bean.name
        // Color.parseColor throws IllegalArgumentException for a color string it cannot parse, so
        // a bad color fails the bind.
        tv_h5.setTextColor(Color.parseColor(bean.color))
        imgGo.loadAvatar(bean.images?.fullImageUrl())
        // The listener is set again on every bind, so a recycled row reports the bean it now
        // shows.
        holder.itemView.singleClickListener {
            block?.invoke(bean)
        }
    }

    fun onClick(block: (OpenLuckBean.H5Bean) -> Unit) {
        this.block = block
    }
}
