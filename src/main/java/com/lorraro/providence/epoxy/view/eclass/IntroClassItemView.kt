/*
 * Epoxy list item that shows the collegeDesc text of an OnLineVideoBean: the Holder finds the
 * R.id.content text view once, and bind copies the text into it each time the model is bound.
 */
package com.lorraro.providence.epoxy.view.eclass

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.lorraro.providence.R
import com.lorraro.providence.entity.OnLineVideoBean
import com.lorraro.providence.view.MyTextView

/** The course introduction text. */
@EpoxyModelClass(layout = R.layout.item_intro_class_epoxy)
abstract class IntroClassItemView : EpoxyModelWithHolder<IntroClassItemView.Holder>() {
    @EpoxyAttribute
    var bean: OnLineVideoBean? = null

    override fun bind(holder: Holder) {
        super.bind(holder)
        // A null bean or a null collegeDesc writes an empty string, so a reused view never keeps
        // older text.
        holder.content.text = bean?.collegeDesc ?: ""
    }

    class Holder : EpoxyHolder() {
        lateinit var content: MyTextView
        override fun bindView(itemView: View) {
            content = itemView.findViewById(R.id.content)
        }
    }
}
