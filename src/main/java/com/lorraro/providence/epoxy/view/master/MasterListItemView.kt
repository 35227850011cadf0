/*
 * Renders one master-list entry as a recycled row: bind copies fields from a
 * MasterListBean.ListBean into views that the inner Holder looks up in bindView, and createTag
 * adds one label per "|"-separated title segment. Row taps report the UID through click, bonus
 * taps report masterBonus through clicks, and audit flags hide the bonus, tags and description.
 */
package com.lorraro.providence.epoxy.view.master

import android.graphics.Paint
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.google.android.flexbox.FlexboxLayout
import com.willy.ratingbar.BaseRatingBar
import com.lorraro.providence.MyConstants
import com.lorraro.providence.R
import com.lorraro.providence.entity.MasterListBean
import com.lorraro.providence.ext.dp18
import com.lorraro.providence.ext.dp7
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.loadAvatar
import com.lorraro.providence.ext.needAudit
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.visible
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

@EpoxyModelClass(layout = R.layout.item_master_list_layout)
abstract class MasterListItemView : EpoxyModelWithHolder<MasterListItemView.Holder>() {

    /**
     * Supplies every value bind shows; bind also writes back to it when audit mode clears the
     * title.
     */
    @EpoxyAttribute
    var itemBean: MasterListBean.ListBean? = null

    @EpoxyAttribute
    var click: ((String) -> Unit)? = null

    /**
     * Receives masterBonus, or an empty string if it is null, when the bonus label is tapped.
     */
    @EpoxyAttribute
    var clicks: ((String) -> Unit)? = null

    var DisabilityPrompt: String? = null

    override fun bind(holder: Holder) {
        super.bind(holder)
        holder.itemView?.tag = itemBean?.UID
        holder.itemView?.singleClickListener { click?.invoke(itemBean?.UID!!) } // 信息列表点击
        holder.avatar?.loadAvatar(itemBean?.photoURL?.fullImageUrl())
        holder.name?.text = itemBean?.byName
        // Only a rank of exactly "5" shows the top-rank badge; any other value, including null,
        // hides it.
        if (itemBean?.rank == "5") {
            holder.isRankTop.visible()
        } else {
            holder.isRankTop.gone()
        }
        holder.mtBonus!!.singleClickListener {
            clicks?.invoke(itemBean!!.masterBonus ?: "")
        }
        // MScore is parsed as a float, falling back to 5 when missing or not numeric, e.g. "4.5"
        // gives 4.5 and "abc" gives 5.
        holder.rating?.rating = itemBean?.MScore?.toFloatOrNull() ?: 5F
        holder.score?.text = itemBean?.MScore
        // Visibility follows masterBonus first, then needAudit() can override it to hidden
        // regardless of the bonus.
        holder.mtBonus?.visibility =
            if (TextUtils.isEmpty(itemBean!!.masterBonus)) View.GONE else View.VISIBLE
        if (needAudit()) {
            holder.mtBonus.gone()
        }
        holder.content?.text = itemBean?.resume
        // Rows are reused, so tags from a previous entry must be removed before this entry's tags
        // are added, or they would pile up.
        if (holder.tag_layout.childCount > 0) {
            holder.tag_layout.removeAllViews()
        }

        // In audit mode the title is blanked on the bean itself, so later binds of the same bean
        // also see it empty; "".split("|") still yields one empty segment, so one empty tag goes
        // into the hidden layout.
        if (MyConstants.NEED_AUDIT) {
            itemBean?.title = ""
            holder.content?.gone()
            holder.tag_layout.gone()
        }
        // Each segment becomes one tag, e.g. "a|b|c" produces three tag views in that order.
        itemBean?.title?.split("|")?.forEach {
            createTag(holder.tag_layout, it)
        }
        holder.gz?.text = "${itemBean?.fansNum}粉丝"
        holder.dd?.text = "${itemBean?.torder}单"
        holder.hfsj?.text = itemBean?.featured

        holder.level?.text = itemBean?.rankName ?: ""

        if (TextUtils.isEmpty(itemBean?.rankName)) {
            holder.level?.gone()
        } else {
            holder.level?.visible()
        }

        if (itemBean?.isNew == "1") {
            holder.new_tag?.visible()
        } else {
            holder.new_tag?.gone()
        }

        if (itemBean?.isBusy == "1") {
            holder.busy?.visible()
        } else {
            holder.busy?.gone()
        }

        // A null price hides the price label; otherwise it shows the price with a "¥ " prefix.
        if (itemBean?.price == null) {
            holder.price?.gone()
        } else {
            holder.price?.visible()
            holder.price?.text = "¥ ${itemBean?.price}"

            // The struck-through original price shows only when MyConstants.NEED_AUDIT is set and
            // originalPrice is neither null nor "0"; the assignment replaces any existing paint
            // flags with strike-through plus anti-aliasing.
            if (itemBean?.originalPrice != null && itemBean?.originalPrice != "0" && MyConstants.NEED_AUDIT) {
                holder.new_o_price?.visible()
                holder.new_o_price?.paint?.flags =
                    Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                holder.new_o_price?.text = "￥${itemBean?.originalPrice}"
            } else {
                holder.new_o_price?.gone()
            }
        }
    }

    inner class Holder : EpoxyHolder() {

        var avatar: MyImageView? = null

        var name: MyTextView? = null

        /**
         * Declared lateinit and read without null checks in bind, so bindView must have run before
         * bind touches it.
         */
        lateinit var tag_layout: FlexboxLayout

        var content: MyTextView? = null

        var price: MyTextView? = null

        var dd: MyTextView? = null

        var gz: MyTextView? = null

        var hfsj: MyTextView? = null

        var level: MyTextView? = null

        var new_tag: MyTextView? = null

        var busy: MyTextView? = null

        var new_o_price: MyTextView? = null

        var rating: BaseRatingBar? = null
        var score: MyTextView? = null

        var mtBonus: MyTextView? = null

        var isRankTop: MyImageView? = null

        var itemView: View? = null

        override fun bindView(itemView: View) {
            avatar = itemView.findViewById(R.id.avatar)
            isRankTop = itemView.findViewById(R.id.isRankTop)
            mtBonus = itemView.findViewById(R.id.mtBonus)
            name = itemView.findViewById(R.id.name)
            new_tag = itemView.findViewById(R.id.new_tag)
            busy = itemView.findViewById(R.id.busy)
            rating = itemView.findViewById(R.id.rating)
            score = itemView.findViewById(R.id.score)
            level = itemView.findViewById(R.id.level)
            tag_layout = itemView.findViewById(R.id.tag_layout)
            content = itemView.findViewById(R.id.content)
            price = itemView.findViewById(R.id.price)
            dd = itemView.findViewById(R.id.dd)
            gz = itemView.findViewById(R.id.gz)
            hfsj = itemView.findViewById(R.id.hfsj)
            new_o_price = itemView.findViewById(R.id.new_o_price)
            this.itemView = itemView
        }
    }

    /**
     * Builds one tag label dp18 tall and wrap-width, with dp7 side padding, centered grey text of
     * size 10 and the master_list_tag background.
     */
    private fun createTag(tagLayout: FlexboxLayout, text: String) {
        val textView = MyTextView(tagLayout.context)
        textView.text = text
        // The view is added before its layout params are read because addView supplies the
        // FlexboxLayout.LayoutParams that the cast below relies on; a freshly created view has
        // none.
        tagLayout.addView(textView)
        val layoutParams =
            textView.layoutParams as FlexboxLayout.LayoutParams
        layoutParams.height = dp18
        layoutParams.width = FlexboxLayout.LayoutParams.WRAP_CONTENT
        textView.layoutParams = layoutParams
        textView.setBackgroundResource(R.drawable.master_list_tag)
        textView.setPadding(dp7, 0, dp7, 0)
        textView.gravity = Gravity.CENTER
        textView.setTextColor(0xFF535353.toInt())
        textView.textSize = 10f
    }
}
