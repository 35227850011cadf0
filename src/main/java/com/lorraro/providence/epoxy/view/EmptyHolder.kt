/*
 * Epoxy holder whose bind does nothing, so the row shows only its layout.
 */
package com.lorraro.providence.epoxy.view

import android.view.View
import com.airbnb.epoxy.EpoxyHolder

/** Holder for rows that only show their layout. */
class EmptyHolder : EpoxyHolder() {
    override fun bindView(itemView: View) {}
}
