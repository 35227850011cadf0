/*
 * Binds one shared review per row: author, score, time and text, a wrapping grid of square photo
 * tiles, and four action buttons chosen by listType. A photo tap opens an image viewer on the
 * bean's photo list; MyConstants.NEED_AUDIT turns that off and also hides the type label. A button
 * tap goes to the click callback with a VIEW code, the row's DOID and its DPID. listType is read
 * on each bind, so it must be set before rows are bound or refreshed.
 */
package com.lorraro.providence.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexboxLayout
import com.willy.ratingbar.BaseRatingBar
import com.lorraro.providence.MyConstants
import com.lorraro.providence.R
import com.lorraro.providence.entity.MainBean
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.getDp
import com.lorraro.providence.ext.getDp1
import com.lorraro.providence.ext.getScreenWidth
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.loadNormal
import com.lorraro.providence.ext.loadRound
import com.lorraro.providence.ext.setDifText
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.startImageLookActivity
import com.lorraro.providence.ext.visible
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

class ShareListSHAdapter :
    BaseQuickAdapter<MainBean.ShareBean, BaseViewHolder>(
        R.layout.item_share_order_sh
    ), DraggableModule {

    /**
     * These are the codes passed as click's first argument: tv1 sends VIEW1, tv2 sends VIEW2, tv3
     * sends VIEW3 and tv4 sends VIEW4.
     */
    companion object {
        const val SHARE_VIEW=0
        const val VIEW1=2
        const val VIEW2=3
        const val VIEW3=4
        const val VIEW4=5


    }

    /**
     * Matched as the strings "2" to "6" in convert. The default "1", like any other value, matches
     * no branch and leaves the buttons as they already are.
     */
    var listType = "1"

    override fun convert(holder: BaseViewHolder, sBean: MainBean.ShareBean) {

        val avatar = holder.getView<MyImageView>(R.id.item_share_order_avatar)

        val name = holder.getView<MyTextView>(R.id.item_share_order_name)

        val type = holder.getView<MyTextView>(R.id.item_share_order_type)

        val content = holder.getView<MyTextView>(R.id.item_share_order_content)

        val scoreMaster = holder.getView<MyTextView>(R.id.item_share_order_score_master)

        val time = holder.getView<MyTextView>(R.id.item_share_order_time)

        val dp = holder.getView<View>(R.id.item_share_order_dp)

        val ratingbar = holder.getView<BaseRatingBar>(R.id.item_share_order_ratingbar)

        val recAllImg = holder.getView<FlexboxLayout>(R.id.item_share_order_recycler_2)

        val imgLayout = holder.getView<FlexboxLayout>(R.id.item_share_order_images)

        val tv1 = holder.getView<TextView>(R.id.item_share_order_1)

        val tv2 = holder.getView<TextView>(R.id.item_share_order_2)

        val tv3 = holder.getView<TextView>(R.id.item_share_order_3)

        val tv4 = holder.getView<TextView>(R.id.item_share_order_4)

        val rootLayout = holder.itemView
        // The bean is kept on the row view, so code that holds only the view can get back to its
        // data.
        rootLayout.tag = sBean
        setDifText(name, sBean.nickName)
        setDifText(type, sBean.DPName)
        if (MyConstants.NEED_AUDIT)
            type.gone()
        setDifText(content, sBean.shareContent?.trim())
        setDifText(scoreMaster, sBean.mScore ?: "5.00")
        setDifText(time, sBean.createTime)
        val shareImgs = sBean.shareImg
        if (shareImgs.isNullOrEmpty()) {
            imgLayout.gone()
        } else {
            // Rows are recycled, so old tiles are cleared before this bean's images are added. An
            // empty or null list only hides the container.
            imgLayout.removeAllViews()
            imgLayout.visible()
        }

        sBean.shareImg?.forEachIndexed { _, img ->
            val imageView = MyImageView(ActivityUtils.getTopActivity())
            imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
            imgLayout.addView(imageView)

            imageView.loadNormal(img.fullImageUrl())
            (imageView.layoutParams  as FlexboxLayout.LayoutParams).apply {
                // Three tiles fit on each line. With a getScreenWidth() of 1080 and a getDp(54) of
                // 162, each tile is (1080 - 162) / 3 = 306 wide, and its height copies the width
                // to keep it square.
                width = ((holder.getScreenWidth() - getDp(54)) / 3f).toInt()
                topMargin = getDp(1)
                bottomMargin = getDp(1)
                height = width
                imageView.layoutParams = this
            }
            val padding = getDp1()
            imageView.setPadding(padding, padding, padding, padding)
            imageView.setOnClickListener {
                if (MyConstants.NEED_AUDIT) {

                } else {
                    // The viewer receives the bean's whole image list together with the tapped
                    // entry.
                    holder.startImageLookActivity(
                        ActivityUtils.getTopActivity(),
                        sBean.shareImg as ArrayList<String>,
                        img
                    )
                }
            }
        }
        avatar.loadRound(sBean.photoURL?.fullImageUrl())
        // Each branch shows one or two of tv1 to tv4 and hides the rest. tv1 and tv3 get their
        // label here, while tv2 and tv4 keep the layout's text.
        when (listType) {
            "2" -> {
                tv1.text = "通 过"
                tv1.visible()
                tv2.visible()
                tv3.gone()
                tv4.gone()
            }
            "3" -> {
                tv1.gone()
                tv2.gone()
                tv3.visible()
                tv4.gone()
                tv3.text = "改为不通过"
            }
            "4" -> {
                tv1.gone()
                tv2.gone()
                tv3.gone()
                tv4.visible()
            }
            "5" -> {
                tv1.gone()
                tv2.gone()
                tv3.visible()
                tv4.gone()
                tv3.text = "取消精选"
            }





            "6" -> {
                // Only type "6" depends on the bean. An isChoice of 0 shows tv1, and any other
                // value shows tv3, so the row offers one of two opposite actions.
                if (sBean.isChoice == 0) {//不是精选
                    tv1.text = "精 选"
                    tv1.visible()
                    tv2.gone()//这个不显示
                    tv3.gone()
                    tv4.gone()
                } else {
                    tv1.gone()
                    tv2.gone()
                    tv3.visible()
                    tv4.gone()
                    tv3.text = "取消精选"
                }
            }

        }
        // Listeners are replaced on every bind so that they capture the current bean. A tap is
        // ignored when DOID is null.
        tv1.singleClickListener {
            sBean.DOID?.let { doid -> click?.invoke(VIEW1, doid, sBean.DPID!!) }
        }
        tv2.singleClickListener {
            sBean.DOID?.let { doid -> click?.invoke(VIEW2, doid, sBean.DPID!!) }
        }
        tv3.singleClickListener {
            sBean.DOID?.let { doid -> click?.invoke(VIEW3, doid, sBean.DPID!!) }
        }
        tv4.singleClickListener {
            sBean.DOID?.let { doid -> click?.invoke(VIEW4, doid, sBean.DPID!!) }
        }

    }

    /**
     * Receives the VIEW code, DOID and DPID of a tapped button. While it is null, button taps do
     * nothing.
     */
    var click: ((Int, String, String) -> Unit)? = null
    fun onClick(click: (Int, String, String) -> Unit) {
        this.click = click

    }


}
