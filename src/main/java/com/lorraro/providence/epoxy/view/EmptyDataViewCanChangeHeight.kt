/*
 * Epoxy model for an empty-data row whose top padding can be set. The holder caches the root
 * layout, and bind applies the top padding from the attribute. The bottom padding is always
 * 20.getDp(), and the left and right padding are always zero.
 */
package com.lorraro.providence.epoxy.view

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.lorraro.providence.R
import com.lorraro.providence.ext.getDp
import com.lorraro.providence.view.MyLinearLayout

/**
 * 空数据view，可以改变paddingTop
 */
@EpoxyModelClass(layout = R.layout.item_empty_data_can_change_height)
abstract class EmptyDataViewCanChangeHeight : EpoxyModelWithHolder<EmptyDataViewCanChangeHeight.Holder>() {
    @EpoxyAttribute
    var paddingTop = 20.getDp()

    override fun bind(holder: Holder) {
        super.bind(holder)
        // setPadding takes pixel values in left, top, right, bottom order.
        holder.rootView.setPadding(0,paddingTop,0,20.getDp())
    }

    class Holder : EpoxyHolder() {
        lateinit var rootView:MyLinearLayout
        override fun bindView(itemView: View) {
            rootView = itemView.findViewById(R.id.rootView)
        }
    }
}
