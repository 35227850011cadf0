/*
 * Hosts one banner row. It sizes the Banner from the screen width and feeds it a BannerAdapter
 * that is created once and reused across binds. setData stores the list and raises bannerPending.
 * The next bind then refills the BannerAdapter and attaches the click forwarder. Binds that happen
 * while the banner already has items and no new data is pending return early.
 */
package com.lorraro.providence.adapter.mainadapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.lorraro.providence.R
import com.lorraro.providence.adapter.BannerAdapter
import com.lorraro.providence.entity.SystemInfoBean
import com.lorraro.providence.ext.getDp
import com.lorraro.providence.ext.getScreenWidth
import com.lorraro.providence.view.banner.Banner

class Adapter2(context: Context, private var block: ((pos:Int,bannerBean:SystemInfoBean.BannerBean)-> Unit)? = null) :
    RecyclerView.Adapter<Adapter2.MyViewHolder>() {
    private val inf: LayoutInflater = LayoutInflater.from(context)

    private var bannerData: ArrayList<SystemInfoBean.BannerBean>? =null
    private var bannerAdapter:BannerAdapter? = BannerAdapter(context)
    /**
     * The flag starts true so that the first bind always sizes the banner.
     */
    private var bannerPending = true



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            inf.inflate(R.layout.item_main_adapter2, parent, false)
        )
    }


    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Once bannerAdapter reports any items and no new data was set, later binds return before resizing or refilling.
        if ((bannerAdapter?.itemCount?:0)>0 && !bannerPending) {
            return
        }
        LogUtils.eTag("进来了吗", "这是banner")
        // Sizing runs even when bannerData is still null, so the row gets its height before any
        // data arrives.
        resetBannerImageWh(holder.banner)
        val datas = bannerData
        if (datas !=null)
        {

            // Clearing the flag here means only a later setData call lets another bind refill the
            // banner.
            bannerPending = false
            bannerAdapter?.setData(datas)
            holder.banner.setAdapter(bannerAdapter)
            bannerAdapter?.notifyDataSetChanged()
            // The listener is re-set on each refill. A null block drops the click.
            bannerAdapter?.setOnBannerItemClickListener { pos, bannerBean ->
                block?.invoke(pos,bannerBean)

            }
        }

    }


    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val banner = itemView.findViewById<Banner>(R.id.image_banner)!!
    }

    override fun getItemCount(): Int {
        return 1
    }
    private fun resetBannerImageWh(banner: Banner) {
        val m = 15.getDp()
        val multiplier = 3.261
        // The height is the width between the two side margins divided by 3.261. For example, with
        // a 1080px screen and 15dp = 45px: (1080 − 90) / 3.261 ≈ 303.6, which truncates to 303px.
        val h = ((getScreenWidth() - (2 * m)) / multiplier)
        // The cast holds only while the banner is the inflated item's root, because only
        // RecyclerView's direct children get RecyclerView.LayoutParams.
        val layoutParams = banner.layoutParams as RecyclerView.LayoutParams
        layoutParams.width=ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height=h.toInt()
        banner.layoutParams = layoutParams
        banner.setPageMargin(m)
    }

    fun setData(bannerData: ArrayList<SystemInfoBean.BannerBean>?) {
        this.bannerData = bannerData
        // Without this flag, a bind after new data would return early once the old items exist,
        // and the banner would keep showing the previous list.
        bannerPending = true
        notifyDataSetChanged()
    }
}
