/*
 * Epoxy model for a "look all" row. The holder keeps the whole item view, and bind attaches
 * onClick to it through singleClickListener. When onClick is null, no listener is set.
 */
package com.lorraro.providence.epoxy.view

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.lorraro.providence.R
import com.lorraro.providence.ext.singleClickListener

@EpoxyModelClass(layout = R.layout.item_look_all)
abstract class LookAllItemView : EpoxyModelWithHolder<LookAllItemView.Holder>() {
    @EpoxyAttribute
    var onClick: (() -> Unit)? = null
    override fun bind(holder: Holder) {
        super.bind(holder)
        onClick?.apply {
            // The whole row is the tap target, because the holder stores itemView itself.
            holder.viewItem.singleClickListener {
                invoke()
            }
        }
    }
    class Holder : EpoxyHolder() {
        lateinit var viewItem: View
        override fun bindView(itemView: View) {
            viewItem = itemView
        }
    }
}
