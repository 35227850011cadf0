/*
 * Adds a SpaceViewModel_ to the collector after running the caller's setup block on it.
 */
package com.lorraro.providence.epoxy.view

import com.airbnb.epoxy.ModelCollector

inline fun ModelCollector.spaceView(modelInitializer: SpaceViewModelBuilder.() -> Unit) {
  add(
      SpaceViewModel_()
          .apply { modelInitializer() }
  )
}
