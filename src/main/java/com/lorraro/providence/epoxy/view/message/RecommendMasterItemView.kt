package com.lorraro.providence.epoxy.view.message

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.lorraro.providence.R
import com.lorraro.providence.entity.ChatRecommendMasterBean
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.loadRound
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

/** A master recommended under the chat list; a tap hands it to myBlock. */
@EpoxyModelClass(layout = R.layout.item_recommend_master)
abstract class RecommendMasterItemView : EpoxyModelWithHolder<RecommendMasterItemView.Holder>() {
    @EpoxyAttribute
    lateinit var bean: ChatRecommendMasterBean.ListBean

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var myBlock: ((ChatRecommendMasterBean.ListBean) -> Unit)? = null

    override fun bind(holder: Holder) {
        super.bind(holder)
        if (!::bean.isInitialized) return
        val b = bean
        holder.avatar.loadRound(b.photoURL?.fullImageUrl())
        holder.name.text = b.byName
        holder.resume.text = b.resume
        holder.itemView.singleClickListener { myBlock?.invoke(b) }
    }

    class Holder : EpoxyHolder() {
        lateinit var itemView: View
        lateinit var avatar: MyImageView
        lateinit var name: MyTextView
        lateinit var resume: MyTextView
        override fun bindView(itemView: View) {
            this.itemView = itemView
            avatar = itemView.findViewById(R.id.avatar)
            name = itemView.findViewById(R.id.name)
            resume = itemView.findViewById(R.id.resume)
        }
    }
}
