/*
 * Gives several model classes a ModelCollector extension named after the model. Every function has
 * the same shape: create a new model instance, apply the caller's block through that model's
 * builder interface, then add it to the collector, so the block must finish setting the id and
 * attributes before add runs. Because the functions are inline, the block is inlined at the call
 * site and no lambda object is created.
 */
package com.lorraro.providence.epoxy.view.eclass

import com.airbnb.epoxy.ModelCollector

/**
 * Example: masterIDetailViewShareAndRead { id(1) } creates a MasterIDetailViewShareAndRead_, sets
 * its id to 1, and adds it.
 */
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

inline fun ModelCollector.imagesItemView(modelInitializer: ImagesItemViewBuilder.() -> Unit) {
  add(
      ImagesItemView_()
          .apply { modelInitializer() }
  )
}

inline fun ModelCollector.masterIDetailViewHotTv(modelInitializer: MasterIDetailViewHotTvBuilder.() -> Unit) {
  add(
      MasterIDetailViewHotTv_()
          .apply { modelInitializer() }
  )
}

inline fun ModelCollector.introClassItemView(modelInitializer: IntroClassItemViewBuilder.() -> Unit) {
  add(
      IntroClassItemView_()
          .apply { modelInitializer() }
  )
}

inline fun ModelCollector.onLineVideoDetailTopView(modelInitializer: OnLineVideoDetailTopViewBuilder.() -> Unit) {
  add(
      OnLineVideoDetailTopView_()
          .apply { modelInitializer() }
  )
}

inline fun ModelCollector.onLineVideoItemView(modelInitializer: OnLineVideoItemViewBuilder.() -> Unit) {
  add(
      OnLineVideoItemView_()
          .apply { modelInitializer() }
  )
}

inline fun ModelCollector.newsItemView(modelInitializer: NewsItemViewBuilder.() -> Unit) {
  add(
      NewsItemView_()
          .apply { modelInitializer() }
  )
}

inline fun ModelCollector.recordVideoClassItemView(modelInitializer: RecordVideoClassItemViewBuilder.() -> Unit) {
  add(
      RecordVideoClassItemView_()
          .apply { modelInitializer() }
  )
}

inline fun ModelCollector.nextClassInfoItemView(modelInitializer: NextClassInfoItemViewBuilder.() -> Unit) {
  // Each call creates a new instance, so no model object is shared between two calls.
  add(
      NextClassInfoItemView_()
          .apply { modelInitializer() }
  )
}
