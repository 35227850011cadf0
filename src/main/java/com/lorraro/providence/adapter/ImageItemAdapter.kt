/*
 * Fills a three-column grid of square cells from LocalMedia items. An item whose path marks it as
 * the camera entry gets a fixed icon and no selection marker. Every other item shows its picture
 * through Glide, with a checked or unchecked marker taken from isChecked.
 */
package com.lorraro.providence.adapter

import android.widget.ImageView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.entity.LocalMedia
import com.lorraro.providence.GlideApp
import com.lorraro.providence.R
import com.lorraro.providence.ext.dp3
import com.lorraro.providence.ext.getScreenWidth
import com.lorraro.providence.ext.loadNormal
import com.lorraro.providence.ext.requestWh
import java.io.File

class ImageItemAdapter : BaseQuickAdapter<LocalMedia, BaseViewHolder>(R.layout.img_item) {
    /**
     * Each cell's side is the screen width minus dp3, divided by three with integer division. For
     * example, with a 1080 px screen and a dp3 of 9 px, (1080 - 9) / 3 = 357.
     */
    var width = (getScreenWidth() - dp3) / 3
    override fun convert(holder: BaseViewHolder, item: LocalMedia) {
        // The "拍照" entry is the camera shortcut rather than a real picture
        if (item?.path == "拍照") {
            holder.getView<ImageView>(R.id.image).loadNormal(R.mipmap.hd_ft_xj)
            holder.setVisible(R.id.select, false)
        } else {
            // The marker is shown again because a recycled holder may have hidden it while it held
            // the camera entry.
            holder.setVisible(R.id.select, true)
            if (item?.isChecked == true) {
                holder.setImageResource(R.id.select, R.mipmap.hd_zp_xz)
            } else {
                holder.setImageResource(R.id.select, R.mipmap.hd_zp_wx)
            }
            // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk.
            // centerCrop fills the square cell without distortion.
            GlideApp.with(context)
                .asDrawable()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .load(item?.path)
                .centerCrop()
                .into(holder.getView<ImageView>(R.id.image))
            File(item?.path)
        }
        // A new size is requested only when the width differs, which avoids a layout pass on every
        // bind.
        if (holder.itemView.width != width) {
            holder.itemView.requestWh(width, width)
        }
    }
}
