package com.lorraro.providence.epoxy.view.message

import com.airbnb.epoxy.ModelCollector

inline fun ModelCollector.adminRemarkItemView(modelInitializer: AdminRemarkItemViewBuilder.() -> Unit) {
  add(
      AdminRemarkItemView_()
          .apply { modelInitializer() }
  )
}

inline fun ModelCollector.selectReceiverView(modelInitializer: SelectReceiverViewBuilder.() -> Unit) {
  add(
      SelectReceiverView_()
          .apply { modelInitializer() }
  )
}

inline fun ModelCollector.sendActionItemView(modelInitializer: SendActionItemViewBuilder.() -> Unit) {
  add(
      SendActionItemView_()
          .apply { modelInitializer() }
  )
}

inline fun ModelCollector.specialOfferItemView(modelInitializer: SpecialOfferItemViewBuilder.() -> Unit) {
  add(
      SpecialOfferItemView_()
          .apply { modelInitializer() }
  )
}

inline fun ModelCollector.chatManageReplyItemView(modelInitializer: ChatManageReplyItemViewBuilder.() -> Unit) {
  add(
      ChatManageReplyItemView_()
          .apply { modelInitializer() }
  )
}

inline fun ModelCollector.openLuckGoodsItemView(modelInitializer: OpenLuckGoodsItemViewBuilder.() -> Unit) {
  add(
      OpenLuckGoodsItemView_()
          .apply { modelInitializer() }
  )
}
