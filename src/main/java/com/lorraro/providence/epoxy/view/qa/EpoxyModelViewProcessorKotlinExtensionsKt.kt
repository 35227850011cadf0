/*
 * Builds a new QaTopViewModel_, runs the initializer on it, and adds it to the collector.
 */
package com.lorraro.providence.epoxy.view.qa

import com.airbnb.epoxy.ModelCollector

inline fun ModelCollector.qaTopView(modelInitializer: QaTopViewModelBuilder.() -> Unit) {
  add(
      QaTopViewModel_()
          .apply { modelInitializer() }
  )
}
