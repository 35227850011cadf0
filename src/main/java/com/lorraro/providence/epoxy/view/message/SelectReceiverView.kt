/*
 * Renders one selectable receiver row in an Epoxy list, with an avatar, a nickname and a selected
 * marker, and reports taps with the row's SelectReceiverBean. The holder finds the views and
 * attaches one click listener when the view is created. Each bind then stores the current bean in
 * the item view's tag. The listener reads that tag at tap time, so it delivers whichever bean was
 * bound last.
 */
package com.lorraro.providence.epoxy.view.message

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.lorraro.providence.R
import com.lorraro.providence.entity.SelectReceiverBean
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.loadRound
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

@EpoxyModelClass(layout = R.layout.item_select_receiver)
abstract class SelectReceiverView : EpoxyModelWithHolder<SelectReceiverView.Holder>() {

    @EpoxyAttribute
    lateinit var specialOfferBean: SelectReceiverBean

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash) // the click callback is left out of the model hash
    var myBlock:((SelectReceiverBean)->Unit)? = null

    override fun bind(holder: Holder) {
        super.bind(holder)
        // If the bean was never set, bind leaves the views showing whatever a previous bind put
        // there.
        if (this::specialOfferBean.isInitialized){
            holder.viewItem. tag = specialOfferBean
            holder.img.loadRound(specialOfferBean.photoURL?.fullImageUrl())
            // Kotlin's toString() on a null value gives the text "null", so a missing nickname
            // shows as that word.
            holder.title.text = specialOfferBean.nickName.toString()
            // The marker reflects isCheck only as of this bind, and it changes on screen only when
            // bind runs again.
            holder.selImg.isSelected = specialOfferBean.isCheck
        }

    }

    inner class Holder : EpoxyHolder() {
        lateinit var viewItem: View
        lateinit var img:MyImageView
        lateinit var title: MyTextView
        lateinit var selImg:MyImageView

        override fun bindView(itemView: View) {
            viewItem = itemView
            img =itemView.findViewById<MyImageView>(R.id.img)
            title = itemView.findViewById(R.id.title)
            selImg = itemView.findViewById<MyImageView>(R.id.selImg)
            itemView.singleClickListener{
                val tag = it.tag
                // The is check alone already rejects null. A tag that is not a SelectReceiverBean,
                // or a null myBlock, makes the tap do nothing.
                if(tag!=null && tag is SelectReceiverBean){
                    myBlock?.invoke(tag)
                }
            }
        }
    }
}
