package com.lorraro.providence.epoxy.view.order

import com.airbnb.epoxy.ModelCollector

inline fun ModelCollector.orderListItemView(modelInitializer: OrderListItemViewBuilder.() -> Unit) {
  add(
      OrderListItemView_()
          .apply { modelInitializer() }
  )
}
