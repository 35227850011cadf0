/*
 * Binds a master's introduction text and image into a recycled list row, and shows a play control
 * that opens a video player screen only when a video URL is present.
 */
package com.lorraro.providence.epoxy.view.master

import android.content.Intent
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.blankj.utilcode.util.ActivityUtils
import com.lorraro.providence.R
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.loadNormal
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.visible
import com.lorraro.providence.ui.activity.MyUrlPlayerActivity

@EpoxyModelClass(layout = R.layout.view_master_introduce)
abstract class MasterIntroduceView : EpoxyModelWithHolder<Holder>() {
    @EpoxyAttribute
    var resume: String? = null

    @EpoxyAttribute
    var idImg: String? = null

    @EpoxyAttribute
    var vcrUrl: String? = null

    override fun bind(holder: Holder) {
        holder.textView.text = resume
        holder.img.loadNormal(idImg?.fullImageUrl())
        // Null and empty URLs both hide the control; otherwise the click starts
        // MyUrlPlayerActivity with the URL under the "KEY" extra, using the image view's context
        // to build the intent.
        if (vcrUrl.isNullOrEmpty()){
            holder.player?.gone()
        }else{
            holder.player?.visible()
            holder.player?.singleClickListener {
                ActivityUtils.startActivity(Intent(holder.img?.context,MyUrlPlayerActivity::class.java).apply {
                    putExtra("KEY",vcrUrl)
                })
            }
        }
    }
}
