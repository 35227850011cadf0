/*
 * Supplies an attribute-free Epoxy model that inflates the empty-view layout through the shared
 * EmptyHolder.
 */
package com.lorraro.providence.epoxy.view.store

import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.lorraro.providence.R
import com.lorraro.providence.epoxy.view.EmptyHolder

@EpoxyModelClass(layout = R.layout.layout_empty_view)
abstract class EmptyCartDataView : EpoxyModelWithHolder<EmptyHolder>(){

}
