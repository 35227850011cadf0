/*
 * Each function builds a new model, runs the caller's initializer lambda on it, and then passes it
 * to the ModelCollector.
 */
package com.lorraro.providence.epoxy.view.order

import com.airbnb.epoxy.ModelCollector

inline fun ModelCollector.orderListItemView(modelInitializer: OrderListItemViewBuilder.() -> Unit) {
  // The model is added only after the initializer returns, so every attribute is set first.
  add(
      OrderListItemView_()
          .apply { modelInitializer() }
  )
}

inline fun ModelCollector.adminGoodsOrderItemView(modelInitializer: AdminGoodsOrderItemViewBuilder.() -> Unit) {
  add(
      AdminGoodsOrderItemView_()
          .apply { modelInitializer() }
  )
}

inline fun ModelCollector.couponItemView(modelInitializer: CouponItemViewBuilder.() -> Unit) {
  add(
      CouponItemView_()
          .apply { modelInitializer() }
  )
}

inline fun ModelCollector.robOrderItemView(modelInitializer: RobOrderItemViewBuilder.() -> Unit) {
  add(
      RobOrderItemView_()
          .apply { modelInitializer() }
  )
}
