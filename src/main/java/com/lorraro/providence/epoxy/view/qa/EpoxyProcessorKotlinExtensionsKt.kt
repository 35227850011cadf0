/*
 * Gives each model listed here a DSL entry point on an Epoxy ModelCollector. Each function creates
 * one fresh model, runs the caller's block on it with the model's builder interface as receiver,
 * and then adds that single configured instance to the collector. Because the functions are
 * inline, the block is inlined and no lambda object is allocated.
 */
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

inline fun ModelCollector.qaAskTvView(modelInitializer: QaAskTvViewBuilder.() -> Unit) {
  add(
      QaAskTvView_()
          .apply { modelInitializer() }
  )
}

inline fun ModelCollector.qaHotMasterItem(modelInitializer: QaHotMasterItemBuilder.() -> Unit) {
  add(
      QaHotMasterItem_()
          .apply { modelInitializer() }
  )
}

inline fun ModelCollector.qaProblemDetailHeadView(modelInitializer: QaProblemDetailHeadViewBuilder.() -> Unit) {
  add(
      QaProblemDetailHeadView_()
          .apply { modelInitializer() }
  )
}

inline fun ModelCollector.qaReplyItemView(modelInitializer: QaReplyItemViewBuilder.() -> Unit) {
  add(
      QaReplyItemView_()
          .apply { modelInitializer() }
  )
}
