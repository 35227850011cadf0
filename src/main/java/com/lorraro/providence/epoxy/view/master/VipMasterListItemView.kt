/*
 * Binds one master-list entry from a MasterListBean.ListBean into a recycled Epoxy row showing
 * avatar, name, rating, score, tags, counts and prices. Epoxy calls Holder.bindView once to look
 * up the child views, then calls bind for each entry drawn into that holder. bind writes the
 * entry's uid into the row's tag, and the click listener set in bindView reads that tag back and
 * hands it to click. MyConstants.NEED_AUDIT switches the row into a reduced form that hides the
 * resume and tags and shows a struck-through original price.
 */
package com.lorraro.providence.epoxy.view.master

import android.graphics.Paint
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyHolder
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
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.visible
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

abstract class VipMasterListItemView : EpoxyModelWithHolder<VipMasterListItemView.Holder>() {

    /**
     * The entry to draw; bind reads it through safe calls, so a null bean leaves the text fields
     * empty and the rating at 5.
     */
    var itemBean: MasterListBean.ListBean? = null

    /**
     * Receives the uid of a tapped row. The holder's listener invokes it, not bind.
     */
    var click: ((String) -> Unit)? = null

    var clicks: ((String) -> Unit)? = null

    var DisabilityPrompt: String? = null

    /**
     * Sets every view on each call, because a holder keeps the state left by the last entry it
     * showed.
     */
    override fun bind(holder: Holder) {
        super.bind(holder)
        with(holder) {
            // Stores the uid on the row so the click listener can recover it without holding the
            // bean.
            itemView?.tag = itemBean?.uid

            avatar?.loadAvatar(itemBean?.photoURL?.fullImageUrl())
            name?.text = itemBean?.byName
            // With a null bean, rank is null and equals returns false, so the badge is hidden.
            if (itemBean?.rank.equals("5")){
                isRankTop.visible()
            }else{
                isRankTop.gone()
            }

            //级别
            rating?.rating = itemBean?.mScore?.toFloatOrNull() ?: 5f
            score?.text = itemBean?.mScore

            //是否星级
            mtBonus?.visibility = View.GONE
            mtBonus.gone()

            content?.text = itemBean?.resume

            // Clears the tags left by the previous entry this holder showed, or they would pile up
            // on each rebind.
            if (tag_layout.childCount > 0) tag_layout.removeAllViews()
            if(MyConstants.NEED_AUDIT) {
                //如果是审核
                itemBean?.title = ""
                content?.gone()
                tag_layout.gone()
            }
            // Gives one tag per "|"-separated piece, so "A|B" yields the tags "A" and "B".
            itemBean?.title?.split("|")?.forEach {
                createTag(tag_layout, it)
            }

            gz?.text = "${itemBean?.fansNum}粉丝"
            dd?.text = "${itemBean?.torder}单"
            //回复时间
            hfsj?.text = itemBean?.featured

            level?.gone()

            ReductionAmount?.visible()
            ReductionAmount?.text = "尊享价${itemBean?.zuiXiangPrice}元"
            when {
                itemBean?.isNew=="1" -> {
                    new_tag?.visible()
                }
                else -> {
                    new_tag?.gone()
                }
            }

            when {
                itemBean?.isBusy=="1" -> {
                    this.busy?.visible()
                }
                else -> {
                    this.busy?.gone()
                }
            }
            // Only a null price hides the field. Any other value is shown after "¥ ".
            if (itemBean?.price==null){
                price?.gone()
            }else{
                price?.visible()
                price?.text="¥ ${itemBean?.price}"
                // Needs a non-null original price other than "0", and applies only in audit mode.
                if (itemBean?.originalPrice  != null && itemBean?.originalPrice!="0"&&MyConstants.NEED_AUDIT){
                    new_o_price?.visible()
                    // Assigning the flags replaces any earlier paint flags instead of adding to
                    // them.
                    new_o_price?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                    new_o_price?.text = "￥${itemBean?.originalPrice}"
                }else{
                    new_o_price?.gone()
                }
            }
        }
    }

    /**
     * Appends one styled chip with the given text to the flex layout.
     */
    private fun createTag(tagLayout: FlexboxLayout, text: String) {
        MyTextView(tagLayout.context).apply {
            this.text = text
            // The view is added first so that the layout gives it default
            // FlexboxLayout.LayoutParams, which the cast on the next line relies on.
            tagLayout.addView(this)
            layoutParams = (layoutParams as FlexboxLayout.LayoutParams).apply {
                height = dp18
                width = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            setBackgroundResource(R.drawable.master_list_tag)
            setPadding(dp7, 0, dp7, 0)
            gravity = Gravity.CENTER
            setTextColor(0xFF535353.toInt())
            textSize = 10f
        }
    }



    /**
     * Inner so that its click listener can reach the model's click property.
     */
    inner class Holder : EpoxyHolder() {
        var itemView: View? = null

        var avatar: MyImageView? = null
        var isRankTop: MyImageView? = null

        var name: MyTextView? = null
        var new_tag: MyTextView? = null
        var busy: MyTextView? = null

        var rating: BaseRatingBar? = null
        var score: MyTextView? = null

        var mtBonus: MyTextView? = null
        var content: MyTextView? = null
        lateinit var tag_layout: FlexboxLayout

        var price : MyTextView?= null
        var new_o_price : MyTextView?= null

        var dd : MyTextView?= null
        var gz : MyTextView?= null
        var hfsj : MyTextView?= null

        var level : MyTextView ?= null
        var ReductionAmount : MyTextView?= null

        override fun bindView(itemView: View) {
            avatar = itemView.findViewById(R.id.mAvatar)
            isRankTop = itemView.findViewById(R.id.isRankTop)
            mtBonus = itemView.findViewById(R.id.mtBonus)
            name = itemView.findViewById(R.id.mName)
            new_tag = itemView.findViewById(R.id.new_tag)
            busy = itemView.findViewById(R.id.busy)
            rating = itemView.findViewById(R.id.rating)
            score = itemView.findViewById(R.id.mStar)
            level = itemView.findViewById(R.id.level)
            ReductionAmount= itemView.findViewById(R.id.ReductionAmount)


            tag_layout = itemView.findViewById(R.id.tag_layout)
            content = itemView.findViewById(com.lxj.xpopup.R.id.content)
            price = itemView.findViewById(R.id.mFreePackage)
            dd = itemView.findViewById(R.id.dd)
            gz= itemView.findViewById(R.id.tv_gz)
            hfsj= itemView.findViewById(R.id.hfsj)
            new_o_price =itemView.findViewById(R.id.new_o_price)

            // Kept so that bind can set the tag on the root view.
            this.itemView = itemView
            // Ignores taps when the tag is not a String, for example before bind has stored a uid.
            itemView.singleClickListener {
                val id = it.tag
                if (id is String) {
                    click?.invoke(id)
                }
            }
        }
    }
}
