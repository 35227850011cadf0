/*
 * Renders one LogBean into the item_log layout, which holds both a month heading and an entry
 * block. bind shows exactly one of the two and fills only that one. The type attribute, chosen by
 * whoever builds the model, decides which bean fields the entry shows.
 */
package com.lorraro.providence.epoxy.view.mine

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.lorraro.providence.R
import com.lorraro.providence.entity.LogBean
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.visible
import com.lorraro.providence.view.MyTextView

/**
 * One row of an account log: a month heading (myType "1") or an entry with its description,
 * time and amount (type 2 logs keep their time in createdAt).
 */
@EpoxyModelClass(layout = R.layout.item_log)
abstract class LogItemView : EpoxyModelWithHolder<LogItemView.Holder>() {
    @EpoxyAttribute
    lateinit var bean: LogBean

    /**
     * The value 2 selects content and createdAt; every other value, including the default 0,
     * selects description and createTime.
     */
    @EpoxyAttribute
    var type = 0

    override fun bind(holder: Holder) {
        super.bind(holder)
        if (!::bean.isInitialized) return
        val b = bean
        if (b.myType == "1") {
            holder.month.visible()
            holder.entry.gone()
            // Shows the year and then the month, each followed by its unit character, with a space
            // between them.
            holder.month.text = "${b.year}年 ${b.month}月"
            return
        }
        // Both visibilities are set on every bind because a recycled holder may last have shown
        // the other kind of row.
        holder.month.gone()
        holder.entry.visible()
        holder.description.text = if (type == 2) b.content else b.description
        holder.time.text = if (type == 2) b.createdAt else b.createTime
        // amount is used when it is non-null; otherwise the row falls back to credit, and when
        // both are null the text is set to null.
        holder.amount.text = b.amount ?: b.credit
    }

    class Holder : EpoxyHolder() {
        lateinit var month: MyTextView
        lateinit var entry: View
        lateinit var description: MyTextView
        lateinit var time: MyTextView
        lateinit var amount: MyTextView
        override fun bindView(itemView: View) {
            month = itemView.findViewById(R.id.month)
            entry = itemView.findViewById(R.id.entry)
            description = itemView.findViewById(R.id.description)
            time = itemView.findViewById(R.id.time)
            amount = itemView.findViewById(R.id.amount)
        }
    }
}
