/*
 * Gives Epoxy's ModelCollector a builder-style call for each main-screen view model. Each function
 * creates a new model, runs the caller's block on it through the matching builder interface, and
 * then adds that model to the collector. Because the functions are inline, the lambda costs no
 * extra object at the call site.
 */
package com.lorraro.providence.epoxy.view.main

import com.airbnb.epoxy.ModelCollector

inline fun ModelCollector.mainBannerView(modelInitializer: MainBannerViewModelBuilder.() -> Unit)
    {
  // The model is configured before add is called, so the collector never receives a model whose
  // block has not yet run.
  add(
      MainBannerViewModel_()
          .apply { modelInitializer() }
  )
}

inline fun ModelCollector.mainListView(modelInitializer: MainListViewModelBuilder.() -> Unit) {
  add(
      MainListViewModel_()
          .apply { modelInitializer() }
  )
}

inline fun ModelCollector.mainMenuView(modelInitializer: MainMenuViewModelBuilder.() -> Unit) {
  add(
      MainMenuViewModel_()
          .apply { modelInitializer() }
  )
}

inline fun ModelCollector.mainMoreView(modelInitializer: MainMoreViewModelBuilder.() -> Unit) {
  add(
      MainMoreViewModel_()
          .apply { modelInitializer() }
  )
}

inline fun ModelCollector.mainRecommendMasterView(
    modelInitializer: MainRecommendMasterViewModelBuilder.() -> Unit) {
  add(
      MainRecommendMasterViewModel_()
          .apply { modelInitializer() }
  )
}

inline fun ModelCollector.mainTopMenuView(modelInitializer: MainTopMenuViewModelBuilder.() -> Unit)
    {
  add(
      MainTopMenuViewModel_()
          .apply { modelInitializer() }
  )
}

inline fun ModelCollector.mainTopView(modelInitializer: MainTopViewModelBuilder.() -> Unit) {
  add(
      MainTopViewModel_()
          .apply { modelInitializer() }
  )
}
