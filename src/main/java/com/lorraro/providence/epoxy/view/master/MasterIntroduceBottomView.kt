/*
 * Declares a row model for the adapter_empty_with_bg layout that uses the shared EmptyHolder and
 * adds no attributes or binding of its own.
 */
package com.lorraro.providence.epoxy.view.master

import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.lorraro.providence.R
import com.lorraro.providence.epoxy.view.EmptyHolder

@EpoxyModelClass(layout = R.layout.adapter_empty_with_bg)
abstract class MasterIntroduceBottomView : EpoxyModelWithHolder<EmptyHolder>() {
}
