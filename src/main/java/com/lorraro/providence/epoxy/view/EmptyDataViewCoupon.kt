/*
 * Epoxy model for the coupon empty state. The holder caches the text view in bindView, and bind
 * copies the optional text attribute into it. If no text was assigned, the layout's text is left
 * as it was.
 */
package com.lorraro.providence.epoxy.view

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.lorraro.providence.R
import com.lorraro.providence.view.MyTextView

@EpoxyModelClass(layout = R.layout.item_empty_data_coupon)
abstract class EmptyDataViewCoupon : EpoxyModelWithHolder<EmptyDataViewCoupon.Holder>() {
    @EpoxyAttribute
    lateinit var text: String

    override fun bind(holder: Holder) {
        super.bind(holder)
        // Reading an unassigned lateinit property would throw
        // UninitializedPropertyAccessException, so the check lets callers omit text.
        if (this::text.isInitialized) {
            holder.tv.setText(text ?: "")
        }
    }

    class Holder : EpoxyHolder() {
        lateinit var tv: MyTextView
        override fun bindView(itemView: View) {
            tv = itemView.findViewById(R.id.tv)
        }
    }
}
