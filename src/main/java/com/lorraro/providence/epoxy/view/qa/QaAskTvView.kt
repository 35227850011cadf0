/*
 * Epoxy model for a single tappable view with id ask, inside layout qa_ask_tv_view. Holder finds
 * that view once per inflated item, and bind re-attaches the click handler every time the model is
 * bound.
 */
package com.lorraro.providence.epoxy.view.qa

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.lorraro.providence.R
import com.lorraro.providence.ext.singleClickListener

/** The "ask a question" bar; a tap calls block(0, ""). */
@EpoxyModelClass(layout = R.layout.qa_ask_tv_view)
abstract class QaAskTvView : EpoxyModelWithHolder<QaAskTvView.Holder>() {
    /**
     * DoNotHash keeps the lambda out of hashing; only whether it is null counts toward equality.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var block: ((Int, Any) -> Unit)? = null

    override fun bind(holder: Holder) {
        super.bind(holder)
        // block is read when the tap happens, so while it is null a tap does nothing.
        holder.ask.singleClickListener { block?.invoke(0, "") }
    }

    class Holder : EpoxyHolder() {
        lateinit var ask: View
        override fun bindView(itemView: View) {
            ask = itemView.findViewById(R.id.ask)
        }
    }
}
