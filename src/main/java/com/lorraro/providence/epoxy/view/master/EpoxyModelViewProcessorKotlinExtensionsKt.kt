/*
 * Kotlin entry points for adding master-screen models to a collector. Each function creates a
 * fresh model, runs the caller's block on it through its builder interface, and only then adds it.
 * All setters therefore run before the model joins a controller, where later changes would be
 * rejected.
 */
package com.lorraro.providence.epoxy.view.master

import com.airbnb.epoxy.ModelCollector

/**
 * The block's receiver is the builder interface, so only its setters are visible inside the
 * lambda.
 */
inline fun ModelCollector.masterTabLayoutView(modelInitializer: MasterTabLayoutViewModelBuilder.() -> Unit) {
  add(
      MasterTabLayoutViewModel_()
          .apply { modelInitializer() }
  )
}

inline fun ModelCollector.masterProductView(modelInitializer: MasterProductViewModelBuilder.() -> Unit) {
  add(
      MasterProductViewModel_()
          .apply { modelInitializer() }
  )
}

inline fun ModelCollector.masterProductLoadView(modelInitializer: MasterProductLoadViewModelBuilder.() -> Unit) {
  add(
      MasterProductLoadViewModel_()
          .apply { modelInitializer() }
  )
}

inline fun ModelCollector.masterSayView(modelInitializer: MasterSayViewModelBuilder.() -> Unit) {
  add(
      MasterSayViewModel_()
          .apply { modelInitializer() }
  )
}

inline fun ModelCollector.masterSayViewHeader(modelInitializer: MasterSayViewHeaderModelBuilder.() -> Unit) {
  add(
      MasterSayViewHeaderModel_()
          .apply { modelInitializer() }
  )
}

inline fun ModelCollector.masterTopView(modelInitializer: MasterTopViewModelBuilder.() -> Unit) {
  add(
      MasterTopViewModel_()
          .apply { modelInitializer() }
  )
}
