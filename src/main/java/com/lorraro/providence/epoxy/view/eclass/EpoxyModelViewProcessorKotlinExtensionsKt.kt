/*
 * Adds a ClassTabLayoutViewModel_ to a ModelCollector after running the caller's builder block on
 * it.
 */
package com.lorraro.providence.epoxy.view.eclass

import com.airbnb.epoxy.ModelCollector

inline fun ModelCollector.classTabLayoutView(modelInitializer: ClassTabLayoutViewModelBuilder.() -> Unit) {
  add(
      ClassTabLayoutViewModel_()
          .apply { modelInitializer() }
  )
}
