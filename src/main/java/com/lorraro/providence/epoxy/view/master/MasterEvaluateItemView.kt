/*
 * Binds one review entry into the adapter_order_share layout as an Epoxy model. Epoxy sets bean
 * and masterId, then bind fills the views that MyHolder found, showing or hiding the hide button,
 * reply, tag row and order count depending on whether each field is present. Tag chips are rebuilt
 * on every bind through createTv, and a click on the hide button hands the current bean to
 * hindEvaluationBlock.
 */
package com.lorraro.providence.epoxy.view.master

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.google.android.flexbox.FlexboxLayout
import com.willy.ratingbar.BaseRatingBar
import com.lorraro.providence.R
import com.lorraro.providence.entity.MasterInfoBean
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.getDp
import com.lorraro.providence.ext.getG_UID
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.loadRound
import com.lorraro.providence.ext.visible
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

@EpoxyModelClass(layout = R.layout.adapter_order_share)
abstract class MasterEvaluateItemView : EpoxyModelWithHolder<MasterEvaluateItemView.MyHolder>() {

    @EpoxyAttribute
    lateinit var bean: MasterInfoBean.ReviewsBean

    @EpoxyAttribute
    lateinit var masterId: String

    /**
     * Not an EpoxyAttribute, so it takes no part in Epoxy's model diffing; the hide button calls
     * it with the bean bound at that time.
     */
    var hindEvaluationBlock: ((MasterInfoBean.ReviewsBean) -> Unit)? = null

    /**
     * Looks up each child view once when the holder is created; reply is read from the
     * master_layout id.
     */
    class MyHolder : EpoxyHolder() {
        lateinit var avatar: MyImageView
        lateinit var nickname: MyTextView
        lateinit var type: MyTextView
        lateinit var content: MyTextView

        lateinit var reply: MyTextView
        lateinit var rating: BaseRatingBar
        lateinit var score: MyTextView
        lateinit var tagLayout: FlexboxLayout
        lateinit var time: MyTextView
        lateinit var hideEvaluation: TextView
        lateinit var order_count: MyTextView
        lateinit var itemView: View
        override fun bindView(itemView: View) {
            avatar = itemView.findViewById(R.id.item_share_order_avatar)
            nickname = itemView.findViewById(R.id.item_share_order_name)
            type = itemView.findViewById(R.id.item_share_order_type)
            time = itemView.findViewById(R.id.item_share_order_time)
            content = itemView.findViewById(R.id.item_share_order_content)
            reply = itemView.findViewById(R.id.master_layout)
            tagLayout = itemView.findViewById(R.id.tag_layout)
            rating = itemView.findViewById(R.id.rating)
            score = itemView.findViewById(R.id.item_share_order_score_master)
            hideEvaluation = itemView.findViewById(R.id.hideEvaluation)
            order_count = itemView.findViewById(R.id.order_count)
            this.itemView = itemView
        }
    }

    /**
     * Created on first use and then reused by every bind of this model; it colours the reply
     * prefix 0xff333333.
     */
    private val blackSpan by lazy {
        ForegroundColorSpan(0xff333333.toInt())
    }

    /**
     * The dp values are computed when the model is constructed and are used as padding for the tag
     * chips.
     */
    private val dp7 = getDp(7)

    private val dp10 = getDp(10)

    /**
     * Used as both the top and the bottom padding of each tag chip.
     */
    private val dp2 = getDp(0.5)

    override fun bind(holder: MyHolder) {
        super.bind(holder)
        // Without a bean, nothing is bound, so a recycled holder keeps whatever its views showed
        // last.
        if (!this::bean.isInitialized) return
        // Only the master viewing their own page may hide an evaluation
        if (this::masterId.isInitialized) {
            // The compare ignores case, so "AB" and "ab" count as the same id.
            if (masterId.equals(getG_UID(), true)) {
                holder.hideEvaluation.visible()
                holder.hideEvaluation.setOnClickListener {
                    hindEvaluationBlock?.invoke(bean)
                }
            } else {
                holder.hideEvaluation.gone()
            }
        } else {
            holder.hideEvaluation.gone()
        }

        holder.avatar.loadRound(bean.photoURL?.fullImageUrl())

        holder.nickname.text = bean.nickName
        holder.content.text = bean.content?.trim()

        // A level of "4.5" gives 4.5 stars, while a null or non-numeric level falls back to 5.
        holder.rating.rating = bean.level?.toFloatOrNull() ?: 5f
        if (bean.reply.isNullOrEmpty()) {
            holder.reply.gone()
        } else {
            holder.reply.visible()
            val replyStr = "老师回复：${bean.reply}"
            val ssText1 = SpannableStringBuilder(replyStr)
            // The span covers characters 0 to 5, which is exactly the five-character reply prefix,
            // so only the label is coloured.
            ssText1.setSpan(blackSpan, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            holder.reply.text = ssText1
        }

        // Shows the raw level string rather than the parsed rating, so a null level prints as
        // "null" followed by the suffix.
        holder.score.text = "${bean.level}分"
        holder.time.text = bean.createTime
        holder.type.text = bean.DPName
        if (bean.tag.isNullOrEmpty()) {
            holder.tagLayout.gone()
        } else {
            holder.tagLayout.visible()
            // "a,b" makes two chips; "a,,b" also makes an empty chip, because split keeps empty
            // pieces.
            val split = bean.tag?.split(",")
            // A recycled holder may still hold chips from an earlier bean, so they are cleared
            // before new ones are added.
            if (holder.tagLayout.childCount > 0) {
                holder.tagLayout.removeAllViews()
            }
            split?.forEach {
                createTv(holder.tagLayout, it)
            }
        }
        // The count is hidden for null, "0" or empty; "3" is shown inside the consultation-count
        // text.
        if (bean.orderCount != null && bean.orderCount != "0" && bean.orderCount != "") {
            holder.order_count.visible()
            holder.order_count.text = "第${bean.orderCount}次咨询"
        } else {
            holder.order_count.gone()
        }
    }

    /**
     * The chip is added to the layout before it is styled, with padding of dp10 on the left, dp7
     * on the right and dp2 on the top and bottom.
     */
    fun createTv(tagLayout: FlexboxLayout, text: String) {
        val textview = MyTextView(tagLayout.context)
        textview.text = text
        tagLayout.addView(textview)
        textview.setBackgroundResource(R.mipmap.ds_pj_bq1)
        textview.gravity = Gravity.CENTER
        textview.setPadding(dp10, dp2, dp7, dp2)
        textview.textSize = 10f
        textview.setTextColor(0xFFBBBBBB.toInt())
    }

}
