/*
 * Epoxy model for the "no more" footer layout, binding no data.
 */
package com.lorraro.providence.epoxy.view

import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.lorraro.providence.R

@EpoxyModelClass(layout = R.layout.item_no_more)
abstract class NoMoreView : EpoxyModelWithHolder<EmptyHolder>()
