/*
 * Fills one review row from a MasterInfoBean.ReviewsBean: avatar, name, content, star rating,
 * score, time, type text, tag chips and one of two toggle views. MyHolder finds the views once,
 * and bind then writes the set bean into them on each binding. createTv builds the tag chips, and
 * both toggle views pass taps to hindEvaluationBlock.
 */
package com.lorraro.providence.epoxy.view.master

import android.graphics.Color
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.google.android.flexbox.FlexboxLayout
import com.willy.ratingbar.BaseRatingBar
import com.lorraro.providence.R
import com.lorraro.providence.entity.MasterInfoBean
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.getDp
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.loadRound
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.visible
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

abstract class MasterEvaluateItemShView : EpoxyModelWithHolder<MasterEvaluateItemShView.MyHolder>() {
    lateinit var bean: MasterInfoBean.ReviewsBean
    lateinit var masterId: String
    private val blackSpan : ForegroundColorSpan by lazy {
        ForegroundColorSpan(Color.parseColor("#333333"))
    }
    var flag : String = "3"
    /**
     * Called with the bound bean when tv1 or tv2 is tapped; if it is left null, taps do nothing.
     */
    var hindEvaluationBlock : ((MasterInfoBean.ReviewsBean)->Unit)?= null
    private val dp7 = getDp(7)
    private val dp10 = getDp(10)
    private val dp2 = getDp(0.5)

    override fun bind(holder: MyHolder) {
        super.bind(holder)
        // Without a bean, the holder's views keep whatever an earlier binding put in them.
        if (!this::bean.isInitialized) return
        holder.avatar.loadRound(bean.photoURL?.fullImageUrl())
        holder.nickname.text = bean.nickName
        holder.content.text = bean.content?.trim()
        // A null or non-numeric level gives five stars, and "4" gives 4f, while the score text
        // shows the raw string, "4分".
        holder.rating.rating = bean.level?.toFloatOrNull() ?: 5f
        holder.score.text = "${bean.level}分"
        holder.time.text = bean.createTime
        holder.type.text = bean.DPName

        // 标签
        if (bean.tag.isNullOrEmpty()) {
            holder.tagLayout.gone()
        } else {
            holder.tagLayout.visible()
            // Comma-separated tags such as "a,b" become two chips; "a,,b" also yields an empty
            // chip.
            val split = bean.tag?.split(",")
            // A recycled holder still holds chips from its previous row, so they are cleared first
            // or tags would pile up.
            if (holder.tagLayout.childCount>0) holder.tagLayout.removeAllViews()
            split?.forEach {
                createTv(holder.tagLayout, it)
            }
        }

        // Only an isChoice of exactly 0 shows tv1; null or any other value shows tv2.
        if (bean.isChoice == null || bean.isChoice != 0) {
            holder.tv1.gone()
            holder.tv2.visible()
        }else {
            holder.tv1.visible()
            holder.tv2.gone()
        }
        // Listeners are set on every bind so they capture this model's bean rather than the one a
        // recycled holder last showed.
        holder.tv1.singleClickListener {
            hindEvaluationBlock?.invoke(bean)
        }
        holder.tv2.singleClickListener {
            hindEvaluationBlock?.invoke(bean)
        }
    }

    /**
     * Appends one chip as a gray 10sp label on a mipmap background, with padding dp10 on the left,
     * dp7 on the right and dp2 at top and bottom.
     */
    fun createTv(tagLayout: FlexboxLayout, text: String) {
        val tv = MyTextView(tagLayout.context)
        tv.text = text
        tagLayout.addView(tv)
        tv.setBackgroundResource(R.mipmap.ds_pj_bq1)
        tv.gravity = Gravity.CENTER
        tv.setPadding(dp10, dp2, dp7, dp2)
        tv.textSize = 10f
        tv.setTextColor(0xffbbbbbb.toInt())
    }

    class MyHolder : EpoxyHolder() {
        lateinit var content: MyTextView
        lateinit var avatar: MyImageView
        lateinit var nickname: MyTextView
        lateinit var type: MyTextView
        lateinit var time: MyTextView
        lateinit var tagLayout: FlexboxLayout
        lateinit var rating: BaseRatingBar
        lateinit var score: MyTextView
        lateinit var tv1 : TextView
        lateinit var tv2 : TextView
        lateinit var itemView : View
        /**
         * Runs once per inflated item view; every bind of this holder reuses the views it finds.
         */
        override fun bindView(itemView: View) {
            avatar = itemView.findViewById(R.id.item_share_order_avatar)
            nickname = itemView.findViewById(R.id.item_share_order_name)
            type = itemView.findViewById(R.id.item_share_order_type)
            time = itemView.findViewById(R.id.item_share_order_time)
            content = itemView.findViewById(R.id.item_share_order_content)
            tagLayout = itemView.findViewById(R.id.tag_layout)
            rating = itemView.findViewById(R.id.rating)
            score = itemView.findViewById(R.id.item_share_order_score_master)
            tv1 = itemView.findViewById(R.id.tv1)
            tv2 = itemView.findViewById(R.id.tv2)
            this.itemView = itemView
        }
    }
}
