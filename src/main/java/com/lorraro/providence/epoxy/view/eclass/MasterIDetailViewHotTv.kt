package com.lorraro.providence.epoxy.view.eclass

import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.lorraro.providence.R
import com.lorraro.providence.epoxy.view.EmptyHolder

/** The "hot replies" heading above the replies of a master's talk. */
@EpoxyModelClass(layout = R.layout.item_master_say_detail_hot_tv)
abstract class MasterIDetailViewHotTv : EpoxyModelWithHolder<EmptyHolder>()
