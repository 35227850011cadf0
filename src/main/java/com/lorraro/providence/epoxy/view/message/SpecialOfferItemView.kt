/*
 * Renders one special-offer card in an Epoxy list, with an image, a title, a summary and an
 * overlay shown once the offer has ended, and passes the bean to myBlock on tap. Holder.bindView
 * runs once per created view, finding the views and attaching one click listener. Bind then fills
 * the views and puts the bean in the item view's tag. The listener reads that tag at tap time, so
 * after recycling it delivers the bean from the latest bind.
 */
package com.lorraro.providence.epoxy.view.message

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.lorraro.providence.R
import com.lorraro.providence.entity.SpecialOfferBean
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.loadNormal
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.visible
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

@EpoxyModelClass(layout = R.layout.item_special_offer)
abstract class SpecialOfferItemView : EpoxyModelWithHolder<SpecialOfferItemView.Holder>() {

    @EpoxyAttribute
    lateinit var specialOfferBean: SpecialOfferBean

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash) // the click callback is left out of the model hash
    var myBlock:((SpecialOfferBean)->Unit)? = null

    override fun bind(holder: SpecialOfferItemView.Holder) {
        super.bind(holder)
        // Skipped entirely when no bean is set, which leaves a recycled view's image, texts and
        // overlay visibility unchanged.
        if (this::specialOfferBean.isInitialized){
            holder.viewItem. tag = specialOfferBean
            // Uses loadNormal rather than the rounded loader, and a null photoUrl is passed on as
            // null.
            holder.img.loadNormal(specialOfferBean.photoUrl?.fullImageUrl())
            // Only the exact string "1" counts as ended, and any other value, such as "0" or null,
            // hides the overlay. Both branches set visibility because a recycled view may still
            // carry the previous row's state.
            if(specialOfferBean.isEnd == "1"){
                holder.finish_layout.visible()
            }else {
                holder.finish_layout.gone()
            }
            // toString() turns a null title or summary into the text "null".
            holder.title.text = specialOfferBean.title.toString()
            holder.content.text = specialOfferBean.summary.toString()
        }

    }

    inner class Holder : EpoxyHolder() {
        lateinit var viewItem: View
        lateinit var img:MyImageView
        lateinit var finish_layout: View
        lateinit var title: MyTextView
        lateinit var content: MyTextView

        override fun bindView(itemView: View) {
            viewItem = itemView
            img =itemView.findViewById<MyImageView>(R.id.img)
            finish_layout =itemView.findViewById<View>(R.id.finish_layout)
            title = itemView.findViewById(R.id.title)
            content = itemView.findViewById(R.id.content)
            itemView.singleClickListener{
                val tag = it.tag
                // Requires the tag to be a SpecialOfferBean. Anything else, or a null myBlock,
                // makes the tap a no-op.
                if(tag!=null && tag is SpecialOfferBean){
                    myBlock?.invoke(tag)
                }
            }
        }
    }
}
