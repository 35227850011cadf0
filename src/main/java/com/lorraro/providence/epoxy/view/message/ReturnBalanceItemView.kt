package com.lorraro.providence.epoxy.view.message

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.lorraro.providence.R
import com.lorraro.providence.ext.singleClickListener

/** Shown when there is no master to change to: its button asks for the balance back. */
@EpoxyModelClass(layout = R.layout.item_return_balance)
abstract class ReturnBalanceItemView : EpoxyModelWithHolder<ReturnBalanceItemView.Holder>() {
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var retrunBalanceClick: (() -> Unit)? = null

    override fun bind(holder: Holder) {
        super.bind(holder)
        holder.button.singleClickListener { retrunBalanceClick?.invoke() }
    }

    class Holder : EpoxyHolder() {
        lateinit var button: View
        override fun bindView(itemView: View) {
            button = itemView.findViewById(R.id.return_balance)
        }
    }
}
