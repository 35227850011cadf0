package com.lorraro.providence.epoxy.view.qa

import com.airbnb.epoxy.ModelCollector

inline fun ModelCollector.qaTabLayout(modelInitializer: QaTabLayoutBuilder.() -> Unit) {
  add(
      QaTabLayout_()
          .apply { modelInitializer() }
  )
}

inline fun ModelCollector.qaProblemItem(modelInitializer: QaProblemItemBuilder.() -> Unit) {
  add(
      QaProblemItem_()
          .apply { modelInitializer() }
  )
}
