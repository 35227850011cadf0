/*
 * Binds one shared-review entry (MainBean.ShareBean) into a list row. It fills the nickname,
 * content, score, time, avatar, a grid of square thumbnails and a row of tag chips, and shows up
 * to four action buttons. MyHolder looks the views up once in bindView, and bind then fills them
 * on every binding. The `type` field decides which of tv1–tv4 are visible, and each button reports
 * its own fixed code through `click`. When MyConstants.NEED_AUDIT is set, the type label is
 * hidden, image preview is disabled and the tags are cleared.
 */
package com.lorraro.providence.epoxy.view.main

import android.graphics.Color
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.blankj.utilcode.util.ActivityUtils
import com.google.android.flexbox.FlexboxLayout
import com.willy.ratingbar.BaseRatingBar
import com.lorraro.providence.MyConstants
import com.lorraro.providence.R
import com.lorraro.providence.entity.MainBean
import com.lorraro.providence.entity.MasterInfoBean
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.getDp
import com.lorraro.providence.ext.getDp1
import com.lorraro.providence.ext.getScreenWidth
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.loadNormal
import com.lorraro.providence.ext.loadRound
import com.lorraro.providence.ext.resetMarginTop
import com.lorraro.providence.ext.setDifText
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.startImageLookActivity
import com.lorraro.providence.ext.visible
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

@EpoxyModelClass(layout = R.layout.item_share_order_sh)
abstract class ShareItemShView : EpoxyModelWithHolder<ShareItemShView.MyHolder>() {
    var flag = "3"
    lateinit var masterId: String
    /**
     * Picks the button set in bind; only "2" to "6" are handled, and any other value leaves
     * tv1–tv4 as a previous binding left them on a recycled holder.
     */
    var type = "1"
    lateinit var sBean: MainBean.ShareBean
    var hindEvaluationBlock: ((MasterInfoBean.ReviewsBean) -> Unit)? =
            null
    /**
     * Receives a fixed code per button (tv1 "2", tv2 "3", tv3 "4", tv4 "5", matching VIEW1–VIEW4),
     * the bean's DOID, and dPID or "" when dPID is null.
     */
    var click: ((type: String, DOID: String, DPID: String) -> Unit)? = null
    override fun bind(holder: MyHolder) {
        super.bind(holder)
        // Without a bean nothing is touched, so a recycled holder keeps showing whatever it was
        // last bound to.
        if (!this::sBean.isInitialized) {
            return
        }

        // Lets code holding only the row view get back to the bound bean.
        holder.itemView.tag = sBean

        holder.nickname.setDifText(sBean.nickName)
        holder.type.setDifText(sBean.dPName)

        if (MyConstants.NEED_AUDIT) {
            holder.type.gone()
        }

        holder.content.setDifText(sBean.shareContent?.trim())

        // A missing score is displayed as "5.00".
        holder.score.setDifText(sBean.mScore ?: "5.00")

        holder.createTime.setDifText(sBean.createTime)

        // Old thumbnails are removed only when there are new ones to add; for an empty list the
        // layout is just hidden and its stale children stay inside it.
        if (sBean.shareImg.isNullOrEmpty()) {
            holder.img_layout.gone()
        } else {
            holder.img_layout.removeAllViews()
            holder.img_layout.visible()
        }
        sBean.shareImg?.forEach { img ->
            val imageView = MyImageView(ActivityUtils.getTopActivity())

            imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE

            holder.img_layout.addView(imageView)

            imageView.loadNormal(img.fullImageUrl())

            // This cast relies on addView having run first, because FlexboxLayout supplies its own
            // LayoutParams type for children added without params.
            val layoutParams = imageView.layoutParams as FlexboxLayout.LayoutParams

            // Three thumbnails per row: screen width minus 54dp, divided by 3. For example, a
            // 360px-wide screen at density 1 gives (360 - 54) / 3 = 102px per side.
            val dp20 = (getScreenWidth() - getDp(54)) / 3f
            layoutParams.width = dp20.toInt()
            layoutParams.topMargin = getDp(1)
            layoutParams.bottomMargin = getDp(1)
            //这里的size 是一个正方型 也可以改成变型
            layoutParams.height = dp20.toInt()

            imageView.layoutParams = layoutParams


            val dp1 = getDp1()

            imageView.setPadding(dp1, dp1, dp1, dp1)

            // Opens the image viewer on the full list at the tapped image; the cast requires
            // shareImg to be an ArrayList at runtime.
            imageView.setOnClickListener {
                if (MyConstants.NEED_AUDIT) return@setOnClickListener
                startImageLookActivity(
                        ActivityUtils.getTopActivity(),
                        sBean.shareImg as ArrayList<String>,
                        img
                )
            }
        }


        holder.avatar.loadRound(sBean.photoURL?.fullImageUrl())
        // For "6", isChoice == 0 shows tv1 with its own label; any other value shows tv3 with the
        // same label as case "5".
        when (type) {
            "2" -> {
                holder.tv1.text = "通 过"
                holder.tv1.visible()
                holder.tv2.visible()
                holder.tv3.gone()
                holder.tv4.gone()
            }
            "3" -> {
                holder.tv1.gone()
                holder.tv2.gone()
                holder.tv3.visible()
                holder.tv4.gone()
                holder.tv3.text = "改为不通过"
            }
            "4" -> {
                holder.tv1.gone()
                holder.tv2.gone()
                holder.tv3.gone()
                holder.tv4.visible()
            }
            "5" -> {
                holder.tv1.gone()
                holder.tv2.gone()
                holder.tv3.visible()
                holder.tv4.gone()
                holder.tv3.text = "取消精选"
            }
            "6" -> {
                if (sBean.isChoice == 0) {
                    holder.tv1.text = "精 选"
                    holder.tv1.visible()
                    holder.tv2.gone()
                    holder.tv3.gone()
                    holder.tv4.gone()
                } else {
                    holder.tv1.gone()
                    holder.tv2.gone()
                    holder.tv3.visible()
                    holder.tv4.gone()
                    holder.tv3.text = "取消精选"
                }
            }
        }

        // Listeners are reassigned on every bind so they capture the current bean; a tap does
        // nothing when DOID is null.
        holder.tv1.singleClickListener {
            sBean.DOID?.let {
                click?.invoke(
                        "2",
                        it,
                        sBean.dPID ?: ""
                )
            }
        }
        holder.tv2.singleClickListener {
            sBean.DOID?.let {
                click?.invoke(
                        "3",
                        it,
                        sBean.dPID ?: ""
                )
            }
        }
        holder.tv3.singleClickListener {
            sBean.DOID?.let {
                click?.invoke(
                        "4",
                        it,
                        sBean.dPID ?: ""
                )
            }
        }
        holder.tv4.singleClickListener {
            sBean.DOID?.let {
                click?.invoke(
                        "5",
                        it,
                        sBean.dPID ?: ""
                )
            }
        }


        // This writes an empty list into the bean itself, so the tags stay gone for that bean even
        // after later bindings.
        if (MyConstants.NEED_AUDIT) {
            sBean.title = ArrayList()
            holder.score.resetMarginTop(getDp(20))
        }
        if (sBean.title.isNullOrEmpty()) {
            holder.tagLayout.removeAllViews()
        } else {
            // When the chip count already matches, the existing chips are relabelled instead of
            // recreated. The cast holds because createTv only ever adds MyTextView children.
            if (holder.tagLayout.childCount == sBean.title?.size) {
                for (i in sBean.title?.indices!!) {
                    (holder.tagLayout.getChildAt(i) as MyTextView).setDifText(sBean.title?.get(i))
                }
            } else {
                holder.tagLayout.removeAllViews()
                sBean.title?.forEach {
                    createTv(holder.tagLayout, it)
                }
            }
        }


    }

    /**
     * 创建标签
     */
    fun createTv(tagLayout: FlexboxLayout, text: String?) {
        // The chip is added before it is styled. Its padding is dp10 on the left, dp7 on the right
        // and dp2 on the top and bottom, where dp2 holds getDp(0.5).
        val textview1 = MyTextView(tagLayout.context)
        textview1.text = text
        tagLayout.addView(textview1)
        textview1.setBackgroundResource(R.mipmap.ds_pj_bq1)
        textview1.gravity = Gravity.CENTER
        textview1.setPadding(dp10, dp2, dp7, dp2)
        textview1.textSize = 10f
        textview1.setTextColor(0xffbbbbbb.toInt())
    }

    /**
     * These are set when the model is constructed, so they are ready before any bind calls
     * createTv.
     */
    private val dp7 = getDp(7)
    private val dp10 = getDp(10)
    private val dp2 = getDp(0.5)

    private val blackSpan by lazy {
        ForegroundColorSpan(Color.parseColor("#333333"))
    }

    /**
     * Caches each view once per inflated row; every id must exist in item_share_order_sh for the
     * lateinit fields to be assigned non-null views.
     */
    class MyHolder : EpoxyHolder() {
        lateinit var itemView: View
        lateinit var avatar: MyImageView
        lateinit var nickname: MyTextView
        lateinit var type: MyTextView
        lateinit var content: MyTextView
        lateinit var score: MyTextView
        lateinit var createTime: MyTextView
        lateinit var line: View

        lateinit var rating: BaseRatingBar
        lateinit var tagLayout: FlexboxLayout
        lateinit var img_layout: FlexboxLayout

        lateinit var tv1: TextView
        lateinit var tv2: TextView
        lateinit var tv3: TextView
        lateinit var tv4: TextView

        /**
         * Epoxy calls this once when the row is inflated, before any bind uses the fields.
         */
        override fun bindView(itemView: View) {
            this.itemView = itemView


            avatar = itemView.findViewById(R.id.item_share_order_avatar)
            nickname = itemView.findViewById(R.id.item_share_order_name)
            type = itemView.findViewById(R.id.item_share_order_type)
            content = itemView.findViewById(R.id.item_share_order_content)
            score = itemView.findViewById(R.id.item_share_order_score_master)
            createTime = itemView.findViewById(R.id.item_share_order_time)
            line = itemView.findViewById(R.id.line)
            rating = itemView.findViewById(R.id.rating)
            tagLayout = itemView.findViewById(R.id.tag_layout)
            img_layout = itemView.findViewById(R.id.img_layout)

            tv1 = itemView.findViewById(R.id.tv1)
            tv2 = itemView.findViewById(R.id.tv2)
            tv3 = itemView.findViewById(R.id.tv3)
            tv4 = itemView.findViewById(R.id.tv4)
        }
    }

    /**
     * VIEW1 to VIEW4 equal the codes that tv1 to tv4 pass as the first argument of `click`.
     */
    companion object {
        const val SHARE_VIEW = "0"
        const val VIEW1 = "2"
        const val VIEW2 = "3"
        const val VIEW3 = "4"
        const val VIEW4 = "5"
    }
}
