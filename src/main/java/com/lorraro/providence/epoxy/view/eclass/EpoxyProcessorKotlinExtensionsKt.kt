package com.lorraro.providence.epoxy.view.eclass

import com.airbnb.epoxy.ModelCollector

inline fun ModelCollector.masterIDetailViewShareAndRead(modelInitializer: MasterIDetailViewShareAndReadBuilder.() -> Unit) {
  add(
      MasterIDetailViewShareAndRead_()
          .apply { modelInitializer() }
  )
}

inline fun ModelCollector.masterSayDetailReplyItem(modelInitializer: MasterSayDetailReplyItemBuilder.() -> Unit) {
  add(
      MasterSayDetailReplyItem_()
          .apply { modelInitializer() }
  )
}

inline fun ModelCollector.onLineCourseView(modelInitializer: OnLineCourseViewBuilder.() -> Unit) {
  add(
      OnLineCourseView_()
          .apply { modelInitializer() }
  )
}
