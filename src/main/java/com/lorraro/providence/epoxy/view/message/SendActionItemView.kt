/*
 * Renders one send-action row in an Epoxy list, with a rounded image, a title and an introduction
 * from a SpecialOfferBean, and hands the bean to myBlock on tap. Views are looked up and the
 * single click listener is attached once, in Holder.bindView. Each bind writes the current bean
 * into the item view's tag, which is where the listener takes the bean from.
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
import com.lorraro.providence.ext.loadRound
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

@EpoxyModelClass(layout = R.layout.item_send_action)
abstract class SendActionItemView : EpoxyModelWithHolder<SendActionItemView.Holder>() {

    @EpoxyAttribute
    lateinit var specialOfferBean: SpecialOfferBean

    /**
     * Kept out of equals and hashCode, so a new lambda on each model build does not by itself make
     * Epoxy treat the model as changed and rebind it.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var myBlock:((SpecialOfferBean)->Unit)? = null

    override fun bind(holder: Holder) {
        super.bind(holder)
        // With no bean set, the previous row's content stays on a recycled view.
        if (this::specialOfferBean.isInitialized){
            holder.viewItem. tag = specialOfferBean
            // A null images value skips fullImageUrl and passes null straight to loadRound.
            holder.img.loadRound(specialOfferBean.images?.fullImageUrl())
            holder.title.text = specialOfferBean.titles.toString()
            // Both texts use toString(), so a null title or introduction appears as "null".
            holder.content.text = specialOfferBean.introduction.toString()
        }

    }

    inner class Holder : EpoxyHolder() {
        lateinit var viewItem: View
        lateinit var img:MyImageView
        lateinit var title: MyTextView
        lateinit var content: MyTextView

        override fun bindView(itemView: View) {
            viewItem = itemView
            img =itemView.findViewById<MyImageView>(R.id.img)
            title = itemView.findViewById(R.id.title)
            content = itemView.findViewById(R.id.content)
            itemView.singleClickListener{
                val tag = it.tag
                // Taps are ignored when the tag holds anything other than a SpecialOfferBean, or
                // when myBlock is null.
                if(tag!=null && tag is SpecialOfferBean){
                    myBlock?.invoke(tag)
                }
            }
        }
    }
}
