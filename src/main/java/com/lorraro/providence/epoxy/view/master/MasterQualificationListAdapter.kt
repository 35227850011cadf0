/*
 * Binds each image URL to a grid cell whose size is derived from the screen width.
 */
package com.lorraro.providence.epoxy.view.master

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yalantis.ucrop.util.ScreenUtils
import com.lorraro.providence.R
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.loadNormal

class MasterQualificationListAdapter: BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_master_grid_image) {
    override fun convert(holder: BaseViewHolder, item: String) {
        val root = holder.getView<FrameLayout>(R.id.rootView)
        // Two columns share the width left after three 15dp gaps. At 1080px wide with 45px per gap
        // that is (1080 − 135) / 2 = 472px, and the height is 472 * 2 / 3 = 314px with integer
        // division.
        val imageWidth=(ScreenUtils.getScreenWidth(context)-SizeUtils.dp2px(15f)*3)/2
        root.layoutParams= ViewGroup.LayoutParams(imageWidth,imageWidth*2/3)
        holder.getView<ImageView>(R.id.image).loadNormal(item.fullImageUrl())
    }
}
