/*
 * Binds the two guide pages. Every page loads the shared background image, then the layout
 * position picks the top image and decides whether the background or the login area shows. Page 0
 * shows the background and hides login; page 1 hides the background and shows login.
 */
package com.lorraro.providence.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorraro.providence.R
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.loadNormal
import com.lorraro.providence.ext.visible
import com.lorraro.providence.view.RatioImageView

class GuidePageAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_guide_page) {
    override fun convert(holder: BaseViewHolder, item: String) {
        try {
            val topImage=holder.getView<RatioImageView>(R.id.top_image)
            val bgImage=holder.getView<RatioImageView>(R.id.bg_image)
            val login_layout=holder.getView<View>(R.id.login_layout)
            bgImage.loadNormal(R.mipmap.yd_by)
            // Positions other than 0 and 1 get only the background load and keep whatever top
            // image and visibility the recycled view already had.
            when (holder.layoutPosition) {
                0 -> {
                    topImage?.let { it.loadNormal(R.mipmap.yd_zr) }
                    bgImage?.visible()
                    login_layout?.gone()

                }
                1 -> {
                    topImage?.let { it.loadNormal(R.mipmap.yd_hd) }
                    bgImage?.gone()
                    login_layout?.visible()

                }
            }
        }catch (e:Exception){

        }
    }


}
