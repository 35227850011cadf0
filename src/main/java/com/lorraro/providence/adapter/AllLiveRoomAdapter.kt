/*
 * Binds each live-room entry to a row of the open-luck live list. It looks up the row's views,
 * then uses the entry's status to show or hide the notice, the viewer count and the right-hand
 * image. It also loads the avatar over a background tint and rebuilds the tag chips. The tint
 * comes from checkColor, which rejects values of the wrong shape, and a catch around
 * Color.parseColor covers values of the right length that still fail to parse. The class is open,
 * so subclasses can inherit this binding.
 */
package com.lorraro.providence.adapter

import android.graphics.Color
import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexboxLayout
import com.lorraro.providence.R
import com.lorraro.providence.entity.OpenLuckBean
import com.lorraro.providence.ext.dp3
import com.lorraro.providence.ext.dp6
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.loadNormal
import com.lorraro.providence.ext.visible
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView
import com.lorraro.providence.view.RatioImageView

open class AllLiveRoomAdapter :
    BaseQuickAdapter<OpenLuckBean.LiveListBean, BaseViewHolder>(R.layout.item_open_luck_live_list) {


    override fun convert(holder: BaseViewHolder, liveItem: OpenLuckBean.LiveListBean) {
        if (liveItem == null) return
        val headIv = holder.itemView.findViewById<RatioImageView>(R.id.userHead)
        val tagLayout = holder.itemView.findViewById<FlexboxLayout>(R.id.tagLayout)
        val userNameTv = holder.itemView.findViewById<MyTextView>(R.id.userName)
        val cover = holder.itemView.findViewById<MyImageView>(R.id.cover)
        val advanceNotice = holder.itemView.findViewById<MyTextView>(R.id.advance_notice)
        val themeTitle = holder.itemView.findViewById<MyTextView>(R.id.themeTitle)
        val numTv = holder.itemView.findViewById<MyTextView>(R.id.num)
        val rightImg = holder.itemView.findViewById<MyImageView>(R.id.right_img)
        // A null or empty statusStr hides the notice; otherwise the notice becomes visible and
        // shows that text.
        if (TextUtils.isEmpty(liveItem.statusStr)) advanceNotice.gone() else {
            advanceNotice.visible(); advanceNotice.text = liveItem.statusStr.toString()
        }
        // Only status "1" hides the viewer count and the right-hand image; any other value,
        // including null, shows both.
        if (liveItem.status == "1") {
            rightImg.gone()
            numTv.gone()
        } else {
            rightImg.visible()
            numTv.visible()
        }
        userNameTv.text = liveItem.byName.toString()
        // The cover always shows the same bundled image; only the avatar uses the entry's URL.
        cover.loadNormal(R.mipmap.zb_ky_zz)
        headIv.loadNormal(liveItem.coverUrl?.fullImageUrl())
        // A value such as "#12zz45" passes checkColor because its length is 7, but parseColor
        // throws on it, so the catch falls back to the default color.
        headIv.setBackgroundColor(try {
            Color.parseColor(checkColor(liveItem.coverColor))
        } catch (e: IllegalArgumentException) {
            Color.parseColor(checkColor(null))
        })
        themeTitle.text = liveItem.theme.toString()
        numTv.text = liveItem.peopleNumber.toString()

        // Rows are recycled, so chips from the previously bound entry are removed before this
        // entry's tags are added.
        if (tagLayout.childCount > 0) {
            tagLayout.removeAllViews()
        }
        liveItem.masterTag?.let { list ->
            list.forEach { tag ->
                MyTextView(holder.itemView.context).apply {
                    // Each tag becomes a new 9sp white chip with the tag background and small
                    // padding, added in list order.
                    tagLayout.addView(this)
                    text = tag.toString()
                    textSize = 9f
                    setTextColor(Color.WHITE)
                    setPadding(dp6, dp3, dp6, dp3)
                    setBackgroundResource(R.drawable.item_live_list_tag_bg)
                }
            }
        }
    }

    // Falls back to the default color unless the value looks like #RRGGBB or #AARRGGBB
    private fun checkColor(code: String? = null): String {
        if (code == null) return "#f85f48"
        // For example, "#12345" (length 6) and "ff5f4812" (no leading #) both return the default
        // color.
        if (code.length != 7 && code.length != 9 || code.subSequence(0, 1) != "#") return "#f85f48"
        return code
    }
}
