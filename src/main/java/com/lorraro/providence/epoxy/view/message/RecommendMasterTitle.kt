package com.lorraro.providence.epoxy.view.message

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.lorraro.providence.R
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.visible
import com.lorraro.providence.view.MyTextView

/** A section title over recommended masters; the top gap shows only when rows come before it. */
@EpoxyModelClass(layout = R.layout.item_recommend_master_title)
abstract class RecommendMasterTitle : EpoxyModelWithHolder<RecommendMasterTitle.Holder>() {
    @EpoxyAttribute
    var msgText: String = ""

    @EpoxyAttribute
    var chatListSize = 0

    override fun bind(holder: Holder) {
        super.bind(holder)
        holder.title.text = msgText
        if (chatListSize > 0) holder.space.visible() else holder.space.gone()
    }

    class Holder : EpoxyHolder() {
        lateinit var title: MyTextView
        lateinit var space: View
        override fun bindView(itemView: View) {
            title = itemView.findViewById(R.id.title)
            space = itemView.findViewById(R.id.space)
        }
    }
}
