/*
 * Gives ModelCollector the same create, configure and add calls for the rank and share item
 * models: each block runs on its new model before add.
 */
package com.lorraro.providence.epoxy.view.main

import com.airbnb.epoxy.ModelCollector

inline fun ModelCollector.itemRank(modelInitializer: ItemRankBuilder.() -> Unit) {
  // Each call adds one new model, so calling it twice adds two models.
  add(
      ItemRank_()
          .apply { modelInitializer() }
  )
}

inline fun ModelCollector.shareItemShView(modelInitializer: ShareItemShViewBuilder.() -> Unit) {
  add(
      ShareItemShView_()
          .apply { modelInitializer() }
  )
}

inline fun ModelCollector.shareItemView(modelInitializer: ShareItemViewBuilder.() -> Unit) {
  add(
      ShareItemView_()
          .apply { modelInitializer() }
  )
}
