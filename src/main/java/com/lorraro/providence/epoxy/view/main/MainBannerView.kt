/*
 * A frame layout that inflates a banner, feeds it lists of banner entries through a BannerAdapter
 * and passes taps on to a callback. setData and isScroll each store their value and then call
 * refresh. refresh pushes the stored list to the adapter only when scrolling is off, the list is
 * non-null and it differs from the last list shown.
 */
package com.lorraro.providence.epoxy.view.main

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.lorraro.providence.R
import com.lorraro.providence.adapter.BannerAdapter
import com.lorraro.providence.entity.SystemInfoBean
import com.lorraro.providence.view.MyFrameLayout
import com.lorraro.providence.view.banner.Banner

/**
 * The home page banner. New data is shown only while the list is not scrolling.
 */
class MainBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MyFrameLayout(context, attrs, defStyleAttr) {
    private val bannerAdapter = BannerAdapter(context)
    private var data: ArrayList<SystemInfoBean.BannerBean>? = null
    private var shown: ArrayList<SystemInfoBean.BannerBean>? = null
    private var scroll = false
    private var click: ((SystemInfoBean.BannerBean) -> Unit)? = null

    init {
        View.inflate(context, R.layout.main_banner_view_epoxy, this)
        findViewById<Banner>(R.id.banner).setAdapter(bannerAdapter)
        // The lambda reads click at tap time, so a handler set after init still receives taps, and
        // a null handler means taps are ignored.
        bannerAdapter.setOnBannerItemClickListener { _, bean -> click?.invoke(bean) }
    }

    fun setData(list: ArrayList<SystemInfoBean.BannerBean>?) {
        data = list
        refresh()
    }

    fun isScroll(scroll: Boolean) {
        this.scroll = scroll
        refresh()
    }

    fun onClickListener(click: ((SystemInfoBean.BannerBean) -> Unit)? = null) {
        this.click = click
    }

    private fun refresh() {
        val list = data
        // A list equal to the one already shown is skipped, so rebinding the same content does not
        // reset the banner. Example: setData(A) during scrolling only stores A; a later
        // isScroll(false) finds A not yet shown and displays it.
        if (scroll || list == null || list == shown) return
        shown = list
        bannerAdapter.setData(list)
        bannerAdapter.notifyDataSetChanged()
    }
}
