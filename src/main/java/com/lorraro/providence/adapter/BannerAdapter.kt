/*
 * Adapter that builds one full-size ImageView per banner in code. setData swaps the backing list,
 * and the click listener receives the holder's current position together with the banner bound to
 * it.
 */
package com.lorraro.providence.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.lorraro.providence.entity.SystemInfoBean
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.loadNormal

/**
 * 轮播图的页（Banner 里的 ViewPager2 用）：每页一张图，点击交回位置和数据
 */
class BannerAdapter(private val context: Context) : RecyclerView.Adapter<BannerAdapter.Holder>() {
    private var data: List<SystemInfoBean.BannerBean> = emptyList()
    private var listener: ((pos: Int, bean: SystemInfoBean.BannerBean) -> Unit)? = null

    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    fun setData(list: List<SystemInfoBean.BannerBean>?) {
        /**
         * A null list becomes empty. Observers are not notified here, so pages change only when
         * the caller notifies the adapter.
         */
        data = list ?: emptyList()
    }

    fun setOnBannerItemClickListener(listener: (pos: Int, bean: SystemInfoBean.BannerBean) -> Unit) {
        this.listener = listener
    }

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val image = ImageView(context)
        // ViewPager2 要求每页铺满
        image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // CENTER_CROP fills the page and crops the overflow instead of letterboxing the image.
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        return Holder(image)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = data[position]
        // Relative paths go through fullImageUrl first; a null path passes null to the loader.
        holder.image.loadNormal(bean.path?.fullImageUrl())
        // The position is read at click time, so it stays correct after items move; the bean is
        // the one captured at bind time.
        holder.image.setOnClickListener { listener?.invoke(holder.bindingAdapterPosition, bean) }
    }
}
