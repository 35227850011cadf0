/*
 * More collector entry points for master-screen rows, in the same pattern: a new model per call,
 * the block applied through that model's builder interface, then add. Because apply finishes
 * before add, every value set in the block is already in place when the collector receives the
 * model. Because each call builds a new instance, nothing carries over between two calls of the
 * same function.
 */
package com.lorraro.providence.epoxy.view.master

import com.airbnb.epoxy.ModelCollector

inline fun ModelCollector.masterEventTitle(modelInitializer: MasterEventTitleBuilder.() -> Unit) {
  add(
      MasterEventTitle_()
          .apply { modelInitializer() }
  )
}

inline fun ModelCollector.masterEvaluateItemView(modelInitializer: MasterEvaluateItemViewBuilder.() -> Unit) {
  add(
      MasterEvaluateItemView_()
          .apply { modelInitializer() }
  )
}

/**
 * The block sees MasterEvaluateItemShViewBuilder, which adds flag(String) to what
 * masterEvaluateItemView offers.
 */
inline fun ModelCollector.masterEvaluateItemShView(modelInitializer: MasterEvaluateItemShViewBuilder.() -> Unit) {
  add(
      MasterEvaluateItemShView_()
          .apply { modelInitializer() }
  )
}

inline fun ModelCollector.masterEventView(modelInitializer: MasterEventViewBuilder.() -> Unit) {
  add(
      MasterEventView_()
          .apply { modelInitializer() }
  )
}

inline fun ModelCollector.masterIntroduceView(modelInitializer: MasterIntroduceViewBuilder.() -> Unit) {
  add(
      MasterIntroduceView_()
          .apply { modelInitializer() }
  )
}

/**
 * A blockClick set in the block is stored on the model; MasterEvaluateTitleView_ compares it only
 * by whether it is null.
 */
inline fun ModelCollector.masterEvaluateTitleView(modelInitializer: MasterEvaluateTitleViewBuilder.() -> Unit) {
  add(
      MasterEvaluateTitleView_()
          .apply { modelInitializer() }
  )
}

inline fun ModelCollector.masterTimeOverItemView(modelInitializer: MasterTimeOverItemViewBuilder.() -> Unit) {
  add(
      MasterTimeOverItemView_()
          .apply { modelInitializer() }
  )
}

inline fun ModelCollector.masterQualification(modelInitializer: MasterQualificationBuilder.() -> Unit) {
  add(
      MasterQualification_()
          .apply { modelInitializer() }
  )
}

inline fun ModelCollector.masterListItemView(modelInitializer: MasterListItemViewBuilder.() -> Unit) {
  add(
      MasterListItemView_()
          .apply { modelInitializer() }
  )
}

/**
 * Builds its own model type, separate from masterListItemView, even though both follow the same
 * create-then-add steps.
 */
inline fun ModelCollector.vipMasterListItemView(modelInitializer: VipMasterListItemViewBuilder.() -> Unit) {
  add(
      VipMasterListItemView_()
          .apply { modelInitializer() }
  )
}

inline fun ModelCollector.masterIntroduceBottomView(modelInitializer: MasterIntroduceBottomViewBuilder.() -> Unit) {
  add(
      MasterIntroduceBottomView_()
          .apply { modelInitializer() }
  )
}

inline fun ModelCollector.masterSayBanner(modelInitializer: MasterSayBannerBuilder.() -> Unit) {
  add(
      MasterSayBanner_()
          .apply { modelInitializer() }
  )
}

inline fun ModelCollector.onLineReminderItemView(modelInitializer: OnLineReminderItemViewBuilder.() -> Unit) {
  add(
      OnLineReminderItemView_()
          .apply { modelInitializer() }
  )
}
