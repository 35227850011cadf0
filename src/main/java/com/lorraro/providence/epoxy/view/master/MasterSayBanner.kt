/*
 * Epoxy model that feeds an optional list of banner entries into a Banner view. The holder creates
 * a BannerAdapter when its view is bound and hands it to the Banner. bind then pushes the model's
 * list into that adapter and asks it to redraw.
 */
package com.lorraro.providence.epoxy.view.master

import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.lorraro.providence.R
import com.lorraro.providence.adapter.BannerAdapter
import com.lorraro.providence.entity.SystemInfoBean
import com.lorraro.providence.view.banner.Banner

@EpoxyModelClass(layout = R.layout.master_say_epoxy)
abstract class MasterSayBanner : EpoxyModelWithHolder<MasterSayBanner.Holder>() {
    var banner:ArrayList<SystemInfoBean.BannerBean>?=null
    /**
     * Set by the Holder's bindView() and taken again from the bound holder in bind(), so bind()
     * feeds the adapter of the holder it is bound to.
     */
    var bannerAdapter: BannerAdapter? = null


    override fun bind(holder: Holder) {
        super.bind(holder)
        bannerAdapter = holder.holderAdapter
        val banner = this.banner
        // With a null banner list, the adapter keeps whatever data it had before.
        if (banner != null) {
            bannerAdapter?.setData(banner)
            bannerAdapter?.notifyDataSetChanged()
        }

    }


    inner class Holder : EpoxyHolder() {

        var bannerView: Banner? = null
        var holderAdapter: BannerAdapter? = null

        override fun bindView(v: View) {

            // A new adapter is made for each holder view, so the model field points at the adapter
            // of the most recently bound holder view.
            bannerAdapter = BannerAdapter(v.context)
            holderAdapter = bannerAdapter
            bannerView = v.findViewById(R.id.banner)
            bannerView?.setAdapter(bannerAdapter)
            bannerAdapter?.setOnBannerItemClickListener { _, _ -> }

        }

    }

}
