package com.lorraro.providence.epoxy.view.message

import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.lorraro.providence.R
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.visible
import com.lorraro.providence.view.MyTextView

/**
 * The four master classes above the chat list (1 to 4), each with its unread count; the class
 * equal to current is highlighted and a tap hands the class to block.
 */
abstract class MasterClassItemView : EpoxyModelWithHolder<MasterClassItemView.Holder>() {
    var current = 1
    var block: ((Int) -> Unit)? = null
    var unRead1 = 0
    var unRead2 = 0
    var unRead3 = 0
    var unRead4 = 0

    override fun bind(holder: Holder) {
        super.bind(holder)
        val counts = listOf(unRead1, unRead2, unRead3, unRead4)
        holder.tabs.forEachIndexed { i, tab ->
            tab.isSelected = current == i + 1
            tab.paint.isFakeBoldText = current == i + 1
            tab.setOnClickListener { block?.invoke(i + 1) }
            val badge = holder.badges[i]
            if (counts[i] > 0) {
                badge.visible()
                badge.text = if (counts[i] > 99) "99+" else counts[i].toString()
            } else badge.gone()
        }
    }

    class Holder : EpoxyHolder() {
        lateinit var tabs: List<MyTextView>
        lateinit var badges: List<MyTextView>
        override fun bindView(itemView: View) {
            tabs = listOf(
                itemView.findViewById(R.id.class1), itemView.findViewById(R.id.class2),
                itemView.findViewById(R.id.class3), itemView.findViewById(R.id.class4)
            )
            badges = listOf(
                itemView.findViewById(R.id.unread1), itemView.findViewById(R.id.unread2),
                itemView.findViewById(R.id.unread3), itemView.findViewById(R.id.unread4)
            )
        }
    }
}
