/*
 * Binds one image item: the holder looks up the image view once, and bind loads imageUrl into it
 * and sets a tap that passes the same url to myBlock.
 */
package com.lorraro.providence.epoxy.view.eclass

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.lorraro.providence.R
import com.lorraro.providence.ext.loadNormal
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.view.MyImageView

/** One full-width image; a tap hands its url to myBlock. */
@EpoxyModelClass(layout = R.layout.item_images_epoxy)
abstract class ImagesItemView : EpoxyModelWithHolder<ImagesItemView.Holder>() {
    @EpoxyAttribute
    var imageUrl: String = ""

    /**
     * DoNotHash means model equality checks only whether a callback is set, so swapping one lambda
     * for another does not count as a change.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var myBlock: ((String) -> Unit)? = null

    override fun bind(holder: Holder) {
        super.bind(holder)
        holder.img.loadNormal(imageUrl)
        // A null myBlock makes taps do nothing.
        holder.img.singleClickListener { myBlock?.invoke(imageUrl) }
    }

    class Holder : EpoxyHolder() {
        /**
         * Set in bindView, and reading it before that throws.
         */
        lateinit var img: MyImageView
        override fun bindView(itemView: View) {
            img = itemView.findViewById(R.id.img)
        }
    }
}
