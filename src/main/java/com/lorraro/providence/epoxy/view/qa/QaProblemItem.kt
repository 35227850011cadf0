/*
 * Binds one post from a QaDetailBean.TieListBean into a list row that Epoxy recycles.
 * Holder.bindView looks up the row's views once and records the status gravity, the avatar top
 * margin and the time_for_my visibility as laid out. bind fills the texts and, when fromMine is
 * false, puts those recorded values back, so a reused row loses the fromMine changes. A click
 * reaches onClick through the row's tag, which bind sets to the current bean.
 */
package com.lorraro.providence.epoxy.view.qa

import android.graphics.Color
import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.lorraro.providence.R
import com.lorraro.providence.entity.QaDetailBean
import com.lorraro.providence.ext.IS_MASTER
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.inVisible
import com.lorraro.providence.ext.loadAvatar
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.visible
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

/**
 * Holder's lookups need each id it uses to exist in this layout.
 */
@EpoxyModelClass(layout = R.layout.qa_problem_item)
abstract class QaProblemItem : EpoxyModelWithHolder<QaProblemItem.Holder>() {

    /**
     * Must be set before bind runs, since reading an unset lateinit property throws.
     */
    @EpoxyAttribute
    lateinit var tieBean: QaDetailBean.TieListBean

    @EpoxyAttribute
    var fromMine = false

    @EpoxyAttribute
    var onClick: ((QaDetailBean.TieListBean) -> Unit)? = null

    /**
     * Each color is parsed on first use for each model instance and reused on later binds.
     */
    private val statusColor1 by lazy { Color.parseColor("#FF9800") }
    private val statusColor2 by lazy { Color.parseColor("#4CAF50") }
    private val statusColor3 by lazy { Color.parseColor("#999999") }
    override fun bind(holder: Holder) {
        super.bind(holder)
        holder.avatar.loadAvatar(tieBean.photoURL?.fullImageUrl())
        holder.name.text = tieBean.nickName
        holder.time.text = tieBean.createTime
        holder.status.text = tieBean.statusText
        // Only the status values "1", "2" and "3" change the text color; null or any other value
        // leaves whatever color the view already had.
        tieBean.status?.let { s ->
            when(s){
                "1"->holder.status.setTextColor(statusColor1.toInt())
                "2"->holder.status.setTextColor(statusColor2.toInt())
                "3"->holder.status.setTextColor(statusColor3.toInt())
            }

        }
        holder.content.text = tieBean.content
        holder.type.text  = tieBean.dPName
        // Each count is shown followed by fixed suffix text.
        holder.watchNum.text = "${tieBean.readCount}人围观"
        holder.replyNum.text = "${tieBean.replyNum}条回复"
        holder.use_credit.text = "${tieBean.credit}太极铢"
        // The remaining-places label shows only when the value is non-null, not "0" and not empty,
        // and IS_MASTER is true; every other case hides it, e.g. "3" with IS_MASTER false hides
        // it.
        if (tieBean.surplusReplyNumber != null) {
             if (tieBean.surplusReplyNumber != "0"){
                 if(tieBean.surplusReplyNumber != ""&& IS_MASTER){
                     holder.surplusReplyNumberTv.visible()
                     holder.surplusReplyNumberTv.text = "剩${tieBean.surplusReplyNumber}名额"
                 }else {
                     holder.surplusReplyNumberTv.gone()
                 }
             }else {
                 holder.surplusReplyNumberTv.gone()
             }
        }else {
            holder.surplusReplyNumberTv.gone()
        }
        // The exclusive-answer label appears only for a non-null, non-empty industryName.
        if (tieBean.industryName != null && tieBean.industryName != ""){
            holder.only_master.visible()
            holder.only_master.text = "#${tieBean.industryName}老师专属回答"
        }else{
            holder.only_master.gone()
        }
        // The tag carries the bean to the click listener that Holder.bindView sets once per row.
        holder.item.setTag(tieBean)
        // Hides the author fields, including the only_master label set above, copies the time into
        // time_for_my, left-aligns the status and removes the avatar's top margin.
        if(fromMine){
            holder.only_master.gone()
            holder.avatar.inVisible()
            holder.name.inVisible()
            holder.time.inVisible()
            holder.use_credit.inVisible()
            holder.time_for_my.text = holder.time.text
            holder.time_for_my.visible()
            holder.status.gravity = Gravity.LEFT
            // Assumes the avatar sits in a ConstraintLayout; any other params type makes this cast
            // throw.
            val layoutParams  = holder.avatar.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = 0
            holder.avatar.layoutParams = layoutParams
        }else{
            holder.avatar.visible()
            holder.name.visible()
            holder.time.visible()
            holder.use_credit.visible()
            holder.time_for_my.visibility = holder.timeForMyVisibility
            holder.status.gravity = holder.statusGravity
            val layoutParams  = holder.avatar.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = holder.avatarTopMargin
            holder.avatar.layoutParams = layoutParams
        }
    }


    inner class Holder : EpoxyHolder() {
        lateinit var avatar: MyImageView
        lateinit var item: View
        lateinit var status: MyTextView
        lateinit var name: MyTextView
        lateinit var type: MyTextView
        lateinit var time: MyTextView
        lateinit var only_master: MyTextView
        lateinit var surplusReplyNumberTv: MyTextView
        lateinit var content: MyTextView
        lateinit var watchNum: MyTextView
        lateinit var replyNum: MyTextView
        lateinit var use_credit: MyTextView
        lateinit var time_for_my: MyTextView
        /**
         * Filled in bindView before any bind changes the views, then used as the defaults that
         * bind restores.
         */
        var statusGravity = 0
        var avatarTopMargin = 0
        var timeForMyVisibility = View.GONE

        override fun bindView(itemView: View) {
            avatar = itemView.findViewById(R.id.avatar)
            only_master = itemView.findViewById(R.id.only_master)
            name = itemView.findViewById(R.id.name)
            time = itemView.findViewById(R.id.time)
            surplusReplyNumberTv = itemView.findViewById(R.id.surplusReplyNumberTv)
            time_for_my = itemView.findViewById(R.id.time_for_my)
            status = itemView.findViewById(R.id.status)
            content = itemView.findViewById(R.id.content)
            type = itemView.findViewById(R.id.type)
            watchNum = itemView.findViewById(R.id.watch_num)
            replyNum = itemView.findViewById(R.id.reply_num)
            use_credit = itemView.findViewById(R.id.use_credit)
            statusGravity = status.gravity
            // The avatar's params must be ConstraintLayout.LayoutParams here as well, or the cast
            // throws.
            avatarTopMargin = (avatar.layoutParams as ConstraintLayout.LayoutParams).topMargin
            timeForMyVisibility = time_for_my.visibility
            item = itemView
            // Clicks are ignored while the tag is not a TieListBean, for example before the first
            // bind.
            itemView.singleClickListener(block = {view->
                if (view.tag is QaDetailBean.TieListBean){
                    onClick?.invoke(view.tag as QaDetailBean.TieListBean)
                }
            })
        }
    }
}
