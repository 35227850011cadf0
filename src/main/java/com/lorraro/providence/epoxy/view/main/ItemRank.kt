/*
 * Binds one ranking-list row in an Epoxy list by copying a MasterListBean.ListBean into views
 * cached by Holder. Epoxy calls Holder.bindView once per inflated view before any bind, so every
 * lateinit field is set by the time bind reads it. bind splits the bean's title on "|" into tag
 * chips through createTag and fills the avatar, name and counts. It wires the row, like and
 * dislike clicks, then styles the rank marker from the zero-based index.
 */
package com.lorraro.providence.epoxy.view.main

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.google.android.flexbox.FlexboxLayout
import com.lorraro.providence.R
import com.lorraro.providence.dialog.PayZanDialog
import com.lorraro.providence.entity.MasterListBean
import com.lorraro.providence.ext.dp15
import com.lorraro.providence.ext.dp6
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.loadRound
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.visible
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyLinearLayout
import com.lorraro.providence.view.MyTextView

@EpoxyModelClass(layout = R.layout.item_ranking)
abstract class ItemRank : EpoxyModelWithHolder<ItemRank.Holder>() {

    /**
     * Left-strip colours for the first three positions, chosen by index 0, 1 and 2 in bind's when.
     */
    private val color0 = Color.parseColor("#F0B52D")
    private val color1 = Color.parseColor("#B7B7B7")
    private val color2 = Color.parseColor("#EB8828")

    @EpoxyAttribute
    var rankBean: MasterListBean.ListBean? = null

    @EpoxyAttribute
    var index = 0

    @EpoxyAttribute
    var click: ((String) -> Unit)? = null

    override fun bind(holder: Holder) {
        holder.myItemView.singleClickListener {
            click?.invoke(rankBean?.UID ?: "")
        }
        // Holders are recycled, so chips from an earlier bind would pile up beside the new ones
        // without this clear.
        if (holder.tagLayout.childCount > 0) {
            holder.tagLayout.removeAllViews()
        }
        rankBean?.let {
            // A title "a|b" gives two chips, and a null title gives none. An empty title still
            // gives one empty chip, because splitting "" yields a single element.
            it.title?.split("|")?.forEach { title ->
                createTag(holder.tagLayout, title)
            }
        }
        holder.avatar.loadRound(rankBean?.photoURL?.fullImageUrl())
        holder.name.text = rankBean?.byName
        holder.dd.text = "${rankBean?.torder}单"
        holder.gz.text = "${rankBean?.fansNum}粉丝"
        // Visibility of the whole vote block depends only on praiseVoteNumber, not on
        // disagreeVoteNumber.
        if (rankBean?.praiseVoteNumber == null) {
            holder.item_ll_zan_and_cai.gone()
        } else {
            holder.item_ll_zan_and_cai.visible()
        }
        holder.item_tv_zan.text = "${rankBean?.praiseVoteNumber}"
        holder.item_tv_cai.text = "${rankBean?.disagreeVoteNumber}"
        // The lazy local means the dialog is requested only on the first like or dislike tap. Both
        // listeners then share that one value, and each bind creates a fresh delegate.
        val zanDialog by lazy {
            PayZanDialog.getInstance(holder.item_ll_zan.context)
        }
        holder.item_ll_zan.setOnClickListener {
            // The boolean tells the dialog which vote to show: true for the like block, false for
            // the dislike block.
            zanDialog?.setData(rankBean, true)
            zanDialog?.show()
        }
        holder.item_ll_cai.setOnClickListener {
            zanDialog?.setData(rankBean, false)
            zanDialog?.show()
        }
        when (index) {
            0 -> {
                holder.leftView.setBackgroundColor(color0)
                holder.rankTv.gone()
                holder.rankIcon.visible()
                holder.rankIcon.setImageResource(R.mipmap.sy_bd_jp)
            }
            1 -> {
                holder.leftView.setBackgroundColor(color1)
                holder.rankTv.gone()
                holder.rankIcon.visible()
                holder.rankIcon.setImageResource(R.mipmap.sy_bd_yp)
            }
            2 -> {
                holder.leftView.setBackgroundColor(color2)
                holder.rankTv.gone()
                holder.rankIcon.visible()
                holder.rankIcon.setImageResource(R.mipmap.sy_bd_tp)
            }
            else -> {
                // Undoes what the top-three branches set, so a recycled row that last showed an
                // icon does not keep it or its colour.
                holder.leftView.setBackgroundColor(Color.TRANSPARENT)
                holder.rankTv.visible()
                holder.rankIcon.gone()
                holder.rankTv.text = "${index + 1}"
            }
        }
    }

    /**
     * item_iv_zan and item_iv_cai are looked up here but never read in bind.
     */
    class Holder : EpoxyHolder() {
        lateinit var myItemView: View
        lateinit var tagLayout: FlexboxLayout
        lateinit var leftView: View
        lateinit var rankTv: MyTextView
        lateinit var rankIcon: MyImageView
        lateinit var avatar: MyImageView
        lateinit var name: MyTextView
        lateinit var dd: MyTextView
        lateinit var gz: MyTextView
        lateinit var item_ll_cai: MyLinearLayout
        lateinit var item_ll_zan: MyLinearLayout
        lateinit var item_tv_zan: MyTextView
        lateinit var item_tv_cai: MyTextView
        lateinit var item_ll_zan_and_cai: MyLinearLayout
        lateinit var item_iv_zan: MyImageView
        lateinit var item_iv_cai: MyImageView

        override fun bindView(itemView: View) {
            tagLayout = itemView.findViewById(R.id.tag_layout)
            leftView = itemView.findViewById(R.id.left_view)
            rankTv = itemView.findViewById(R.id.rank_tv)
            rankIcon = itemView.findViewById(R.id.rank_icon)
            avatar = itemView.findViewById(R.id.avatar)
            name = itemView.findViewById(R.id.name)
            dd = itemView.findViewById(R.id.dd)
            gz = itemView.findViewById(R.id.gz)
            item_iv_zan = itemView.findViewById(R.id.item_iv_zan)
            item_iv_cai = itemView.findViewById(R.id.item_iv_cai)
            item_tv_zan = itemView.findViewById(R.id.item_tv_zan)
            item_tv_cai = itemView.findViewById(R.id.item_tv_cai)
            item_ll_zan_and_cai = itemView.findViewById(R.id.item_ll_zan_and_cai)
            item_ll_zan = itemView.findViewById(R.id.item_ll_zan)
            item_ll_cai = itemView.findViewById(R.id.item_ll_cai)
            // The root view is kept so bind can attach the whole-row click to it.
            myItemView = itemView
        }
    }

    /**
     * Builds one chip and appends it to the end of tagLayout, so chips appear in title order.
     */
    private fun createTag(tagLayout: FlexboxLayout, text: String) {
        val context = tagLayout.context
        val textView = MyTextView(context)
        textView.text = text
        tagLayout.addView(textView)
        // The view has no layout params until addView, which gives it FlexboxLayout's default
        // params. That is why the cast only works after the add.
        val layoutParams = textView.layoutParams as FlexboxLayout.LayoutParams
        layoutParams.height = dp15
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        textView.layoutParams = layoutParams
        textView.setBackgroundResource(R.drawable.master_list_tag)
        textView.setPadding(dp6, 0, dp6, 0)
        textView.gravity = Gravity.CENTER
        textView.setTextColor(0xFF535353.toInt())
        textView.textSize = 8f
    }

}
