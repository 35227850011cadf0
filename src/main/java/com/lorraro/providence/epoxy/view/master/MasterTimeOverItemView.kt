/*
 * An Epoxy model for a single line of text. The holder looks up tvContent once in bindView, and
 * bind then copies content into it. content stays empty until a caller sets it.
 */
package com.lorraro.providence.epoxy.view.master

import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.lorraro.providence.R
import com.lorraro.providence.view.MyTextView

abstract class MasterTimeOverItemView : EpoxyModelWithHolder<MasterTimeOverItemView.Holder>() {

    var content: String = ""

    override fun bind(holder: Holder) {
        super.bind(holder)
        holder.tvContent?.text = content
    }

    inner class Holder: EpoxyHolder() {
        var tvContent: MyTextView? = null
        override fun bindView(itemView: View) {
            tvContent = itemView.findViewById(R.id.tvContent)
        }

    }
}
