/*
 * Helpers for an EpoxyController build block. Each one creates a new model and runs the caller's
 * block on it through its builder interface. Only after that does it add the model to the
 * collector, so every setter runs before the model is held.
 */
package com.lorraro.providence.epoxy.view.mine

import com.airbnb.epoxy.ModelCollector

inline fun ModelCollector.taskItemView(modelInitializer: TaskItemViewBuilder.() -> Unit) {
  add(
      TaskItemView_()
          .apply { modelInitializer() }
  )
}

inline fun ModelCollector.userCouponItemView(modelInitializer: UserCouponItemViewBuilder.() -> Unit) {
  add(
      UserCouponItemView_()
          .apply { modelInitializer() }
  )
}

inline fun ModelCollector.specialCouponItemView(modelInitializer: SpecialCouponItemViewBuilder.() -> Unit) {
  add(
      SpecialCouponItemView_()
          .apply { modelInitializer() }
  )
}

inline fun ModelCollector.logItemView(modelInitializer: LogItemViewBuilder.() -> Unit) {
  add(
      LogItemView_()
          .apply { modelInitializer() }
  )
}
