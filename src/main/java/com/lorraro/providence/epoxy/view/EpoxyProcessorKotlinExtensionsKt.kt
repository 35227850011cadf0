/*
 * Kotlin builder-block entry points for Epoxy controllers and other model collectors. Each
 * function creates a fresh underscore model, runs the caller's block on it through the matching
 * builder interface, and only then adds it, so the id and attributes must be set inside the block.
 * Because the functions are inline, the block costs no lambda allocation.
 */
package com.lorraro.providence.epoxy.view

import com.airbnb.epoxy.ModelCollector

inline fun ModelCollector.emptyDataView(modelInitializer: EmptyDataViewBuilder.() -> Unit) {
  add(
      EmptyDataView_()
          .apply { modelInitializer() }
  )
}

inline fun ModelCollector.emptyDataViewCanChangeHeight(modelInitializer: EmptyDataViewCanChangeHeightBuilder.() -> Unit) {
  add(
      EmptyDataViewCanChangeHeight_()
          .apply { modelInitializer() }
  )
}

inline fun ModelCollector.emptyDataViewCoupon(modelInitializer: EmptyDataViewCouponBuilder.() -> Unit) {
  add(
      EmptyDataViewCoupon_()
          .apply { modelInitializer() }
  )
}

inline fun ModelCollector.noMoreView(modelInitializer: NoMoreViewBuilder.() -> Unit) {
  add(
      NoMoreView_()
          .apply { modelInitializer() }
  )
}

inline fun ModelCollector.noMoreViewCoupon(modelInitializer: NoMoreViewCouponBuilder.() -> Unit) {
  add(
      NoMoreViewCoupon_()
          .apply { modelInitializer() }
  )
}

inline fun ModelCollector.lookAllItemView(modelInitializer: LookAllItemViewBuilder.() -> Unit) {
  add(
      LookAllItemView_()
          .apply { modelInitializer() }
  )
}
