/*
 * Caches three views of an inflated item layout, a text view and two image views, so that an Epoxy
 * model can fill them without repeated lookups.
 */
package com.lorraro.providence.epoxy.view.master

import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.lorraro.providence.R
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

class Holder : EpoxyHolder() {
    lateinit var textView: MyTextView
    lateinit var img: MyImageView
    lateinit var player: MyImageView
    override fun bindView(itemView: View) {
        textView = itemView.findViewById(R.id.description)
        img = itemView.findViewById(R.id.img)
        player = itemView.findViewById(R.id.player)
    }
}
