/*
 * Shows the header of a course detail page as one list model. bind passes the model's bean to
 * Holder.fillData, which writes the cover, title, price and master views and wires the master
 * area's tap to myBlock. Holder.bind only looks up the views, so it must run before fillData.
 */
package com.lorraro.providence.epoxy.view.eclass

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.lorraro.providence.R
import com.lorraro.providence.entity.OnLineVideoBean
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.loadNormal
import com.lorraro.providence.ext.loadRound
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

/**
 * The head of a course page: cover, title, price and the master; a tap on the master
 * hands the course to myBlock. The holder is also used on its own by the course screen.
 */
@EpoxyModelClass(layout = R.layout.on_line_video_detail_top_view)
abstract class OnLineVideoDetailTopView : EpoxyModelWithHolder<OnLineVideoDetailTopView.Holder>() {
    /**
     * lateinit, so a model that never received a bean, or whose field reset set back to null,
     * fails the isInitialized check, and bind leaves the views unchanged.
     */
    @EpoxyAttribute
    lateinit var bean: OnLineVideoBean

    /**
     * Left out of hashing, so only whether a callback is set affects equality.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var myBlock: ((OnLineVideoBean) -> Unit)? = null

    override fun bind(holder: Holder) {
        super.bind(holder)
        // The tap lambda reads myBlock when tapped, not when bound, so it calls whichever callback
        // the model holds at that moment.
        if (::bean.isInitialized) holder.fillData(bean) { myBlock?.invoke(it) }
    }

    class Holder : EpoxyHolder() {
        lateinit var img: MyImageView
        lateinit var title: MyTextView
        lateinit var price: MyTextView
        lateinit var master_layout: View
        lateinit var master_avatar: MyImageView
        lateinit var master_name: MyTextView

        override fun bindView(itemView: View) {
            bind(itemView)
        }

        fun bind(itemView: View) {
            img = itemView.findViewById(R.id.img)
            title = itemView.findViewById(R.id.title)
            price = itemView.findViewById(R.id.price)
            master_layout = itemView.findViewById(R.id.master_layout)
            master_avatar = itemView.findViewById(R.id.master_avatar)
            master_name = itemView.findViewById(R.id.master_name)
        }

        fun fillData(bean: OnLineVideoBean, block: (OnLineVideoBean) -> Unit) {
            img.loadNormal(bean.thumbnail?.fullImageUrl())
            title.text = bean.title ?: ""
            // Null, empty, "0" and "0.00" show "免费"; any other text gets "元" appended, for example
            // "19.9" becomes "19.9元" and "0.0" becomes "0.0元".
            price.text = if (bean.price.isNullOrEmpty() || bean.price == "0" || bean.price == "0.00") "免费" else "${bean.price}元"
            master_avatar.loadRound(bean.photoURL?.fullImageUrl())
            master_name.text = bean.byName ?: ""
            master_layout.singleClickListener { block(bean) }
        }
    }
}
