/*
 * Binds one share record onto a layout-based holder. MyHolder.bindView looks up the child views
 * once for each inflated layout, and bind then fills them from sBean each time the model is shown.
 * Texts are rewritten on every bind, the image grid is rebuilt only when scroll is false, and the
 * two flags show or hide the master row and the hide button. Every tap ends in the single click
 * callback, which receives a type code and two ids.
 */
package com.lorraro.providence.epoxy.view.main

import android.view.View
import android.widget.ImageView
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.blankj.utilcode.util.ActivityUtils
import com.google.android.flexbox.FlexboxLayout
import com.lorraro.providence.MyConstants
import com.lorraro.providence.R
import com.lorraro.providence.entity.MainBean
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.getDp
import com.lorraro.providence.ext.getScreenWidth
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.loadNormal
import com.lorraro.providence.ext.loadRound
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.startImageLookActivity
import com.lorraro.providence.ext.visible
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

/**
 * One user share: the user, the product, the text and images, and below it the master's row
 * (needMasterLayout) and a "hide comment" button (needHideCommentView). click gets ("0", DOID,
 * DPID) for the row, ("1", MUID, DPID) for the master and ("8", DOID, DPID) for hiding.
 * While the list scrolls (scroll) the images are not reloaded.
 */
@EpoxyModelClass(layout = R.layout.item_share_order_temp)
abstract class ShareItemView : EpoxyModelWithHolder<ShareItemView.MyHolder>() {
    var needMasterLayout = true
    var scroll = false
    var needHideCommentView = false
    lateinit var sBean: MainBean.ShareBean
    var click: ((type: String, DOID: String, DPID: String) -> Unit)? = null

    override fun bind(holder: MyHolder) {
        super.bind(holder)
        // sBean is lateinit, so reading it unset would throw UninitializedPropertyAccessException;
        // with this guard the holder keeps whatever it showed before.
        if (!this::sBean.isInitialized) return
        val bean = sBean
        holder.avatar.loadRound(bean.PhotoURL?.fullImageUrl())
        holder.nickname.text = bean.NickName
        holder.type.text = bean.DPName
        // This branch only ever hides the view and never makes it visible again.
        if (MyConstants.NEED_AUDIT) holder.type.gone()
        holder.content.text = bean.shareContent?.trim()
        // A missing MScore is shown as 5.00.
        holder.score.text = bean.MScore ?: "5.00"
        holder.createTime.text = bean.createTime
        if (!scroll) {
            // The holder is reused across items, so old image views are removed before new ones
            // are added; without this, images from earlier items would pile up.
            holder.img_layout.removeAllViews()
            if (bean.shareImg.isNullOrEmpty()) holder.img_layout.gone() else holder.img_layout.visible()
            // Side of a square cell for three per row: screen width minus getDp(54), divided by 3
            // and truncated by toInt. If getScreenWidth() is 1080 and getDp(54) is 162, each side
            // is (1080 - 162) / 3 = 306.
            val size = ((getScreenWidth() - getDp(54)) / 3f).toInt()
            bean.shareImg?.forEach { img ->
                val imageView = MyImageView(holder.img_layout.context)
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                holder.img_layout.addView(imageView, FlexboxLayout.LayoutParams(size, size))
                imageView.loadNormal(img.fullImageUrl())
                // Opens the viewer with a copy of the whole list and the tapped value as the
                // starting image; these are the raw values, without fullImageUrl. With NEED_AUDIT
                // set, the tap does nothing.
                imageView.setOnClickListener {
                    if (!MyConstants.NEED_AUDIT)
                        startImageLookActivity(ActivityUtils.getTopActivity(), ArrayList(bean.shareImg ?: listOf()), img)
                }
            }
        }
        if (needMasterLayout) {
            holder.master_layout.visible()
            holder.master_avatar.loadRound(bean.masterPhotoURL?.fullImageUrl())
            holder.master_name.text = bean.ByName
            // A null MUID or DPID is sent as an empty string. The listener is replaced on every
            // bind, so it always uses the bean currently bound.
            holder.master_layout.singleClickListener { click?.invoke("1", bean.MUID ?: "", bean.DPID ?: "") }
        } else {
            holder.master_layout.gone()
        }
        if (needHideCommentView) holder.hide_comment.visible() else holder.hide_comment.gone()
        // Attached even when the button is gone, so it is ready once needHideCommentView becomes
        // true.
        holder.hide_comment.singleClickListener { click?.invoke("8", bean.DOID ?: "", bean.DPID ?: "") }
        // A tap anywhere else on the row sends type 0 with DOID.
        holder.itemView.singleClickListener { click?.invoke("0", bean.DOID ?: "", bean.DPID ?: "") }
    }

    /**
     * Every field is lateinit, so touching one before bindView has run throws.
     */
    class MyHolder : EpoxyHolder() {
        lateinit var itemView: View
        lateinit var avatar: MyImageView
        lateinit var nickname: MyTextView
        lateinit var type: MyTextView
        lateinit var content: MyTextView
        lateinit var score: MyTextView
        lateinit var createTime: MyTextView
        lateinit var img_layout: FlexboxLayout
        lateinit var master_layout: View
        lateinit var master_avatar: MyImageView
        lateinit var master_name: MyTextView
        lateinit var hide_comment: View

        override fun bindView(itemView: View) {
            // Keeps the root so bind can attach the row-wide click listener.
            this.itemView = itemView
            avatar = itemView.findViewById(R.id.item_share_order_avatar)
            nickname = itemView.findViewById(R.id.item_share_order_name)
            type = itemView.findViewById(R.id.item_share_order_type)
            content = itemView.findViewById(R.id.item_share_order_content)
            score = itemView.findViewById(R.id.item_share_order_score_master)
            createTime = itemView.findViewById(R.id.item_share_order_time)
            img_layout = itemView.findViewById(R.id.img_layout)
            master_layout = itemView.findViewById(R.id.master_layout)
            master_avatar = itemView.findViewById(R.id.master_avatar)
            master_name = itemView.findViewById(R.id.master_name)
            hide_comment = itemView.findViewById(R.id.hide_comment)
        }
    }
}
