/*
 * Displays the adapter_master_event_title layout as a static row with no attributes and no
 * binding.
 */
package com.lorraro.providence.epoxy.view.master

import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.lorraro.providence.R

@EpoxyModelClass(layout = R.layout.adapter_master_event_title)
abstract class MasterEventTitle : EpoxyModelWithHolder<MasterEventTitle.EmptyHolder>() {
    /**
     * The bind is overridden with an empty body, so binding never touches any views.
     */
    override fun bind(holder: EmptyHolder) {
    }

    class EmptyHolder : EpoxyHolder() {
        override fun bindView(itemView: View) {
        }
    }
}
