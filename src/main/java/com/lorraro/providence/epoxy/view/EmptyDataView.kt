/*
 * Epoxy model for an empty-data row. The holder finds the text view once in bindView, and bind
 * writes contentStr into it, using the default text unless the attribute is set.
 */
package com.lorraro.providence.epoxy.view

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.lorraro.providence.R
import com.lorraro.providence.view.MyTextView

/**
 * 空数据view
 */
@EpoxyModelClass(layout = R.layout.item_empty_data)
abstract class EmptyDataView : EpoxyModelWithHolder<EmptyDataView.Holder>() {
    @EpoxyAttribute
    var contentStr: String = "暂无数据"

    override fun bind(holder: Holder) {
        // The safe call skips the write if no view with that id was found.
        holder.empty_content?.setText("$contentStr")
    }

    class Holder : EpoxyHolder() {
        var empty_content: MyTextView? = null
        override fun bindView(itemView: View) {
            empty_content = itemView.findViewById(R.id.empty_content)
        }
    }
}
