/*
 * Gives a ModelCollector one builder-style function per row model, so a list can be declared as
 * nested blocks. Each function makes a new instance of the matching underscore model class, runs
 * the caller's block with that instance as its builder receiver, and adds the result to the
 * collector. The block runs inside apply before add, so every setter call happens before the model
 * reaches the collector. No id, layout or listener is set here; everything the row needs,
 * including its id, comes from the block.
 */
package com.lorraro.providence.epoxy.view.message

import com.airbnb.epoxy.ModelCollector

/**
 * The function is inline, so the block's body is copied into the caller and no lambda object is
 * created per row. Each call adds exactly one new model, so calling it twice with the same id adds
 * two models with that id.
 */
inline fun ModelCollector.adminRemarkItemView(modelInitializer: AdminRemarkItemViewBuilder.() -> Unit) {
  // The block's receiver type is the builder interface, which the underscore class implements, so
  // the chained setters it calls land on this new instance.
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

inline fun ModelCollector.updateMasterItemView(modelInitializer: UpdateMasterItemViewBuilder.() -> Unit) {
  add(
      UpdateMasterItemView_()
          .apply { modelInitializer() }
  )
}

inline fun ModelCollector.returnBalanceItemView(modelInitializer: ReturnBalanceItemViewBuilder.() -> Unit) {
  add(
      ReturnBalanceItemView_()
          .apply { modelInitializer() }
  )
}

inline fun ModelCollector.recommendMasterTitle(modelInitializer: RecommendMasterTitleBuilder.() -> Unit) {
  add(
      RecommendMasterTitle_()
          .apply { modelInitializer() }
  )
}

inline fun ModelCollector.conversationItemView(modelInitializer: ConversationItemViewBuilder.() -> Unit) {
  add(
      ConversationItemView_()
          .apply { modelInitializer() }
  )
}

inline fun ModelCollector.conversationTopItemView(modelInitializer: ConversationTopItemViewBuilder.() -> Unit) {
  add(
      ConversationTopItemView_()
          .apply { modelInitializer() }
  )
}

inline fun ModelCollector.insideAdminGroupItemView(modelInitializer: InsideAdminGroupItemViewBuilder.() -> Unit) {
  add(
      InsideAdminGroupItemView_()
          .apply { modelInitializer() }
  )
}

inline fun ModelCollector.masterClassItemView(modelInitializer: MasterClassItemViewBuilder.() -> Unit) {
  add(
      MasterClassItemView_()
          .apply { modelInitializer() }
  )
}

inline fun ModelCollector.blockManagementItemView(modelInitializer: BlockManagementItemViewBuilder.() -> Unit) {
  add(
      BlockManagementItemView_()
          .apply { modelInitializer() }
  )
}


inline fun ModelCollector.adminSearchUserItemView(modelInitializer: AdminSearchUserItemViewBuilder.() -> Unit) {
  add(
      AdminSearchUserItemView_()
          .apply { modelInitializer() }
  )
}

inline fun ModelCollector.adminOnlySearchItemView(modelInitializer: AdminOnlySearchItemViewBuilder.() -> Unit) {
  add(
      AdminOnlySearchItemView_()
          .apply { modelInitializer() }
  )
}

inline fun ModelCollector.liveRoomChatItemView(modelInitializer: LiveRoomChatItemViewBuilder.() -> Unit) {
  add(
      LiveRoomChatItemView_()
          .apply { modelInitializer() }
  )
}

inline fun ModelCollector.liveRoomEvenWheatItemView(modelInitializer: LiveRoomEvenWheatItemViewBuilder.() -> Unit) {
  add(
      LiveRoomEvenWheatItemView_()
          .apply { modelInitializer() }
  )
}

/**
 * This follows the same pattern as every function above: a blank model, then the caller's block,
 * then add. Nothing is shared between calls.
 */
inline fun ModelCollector.chatHistoryItemView(modelInitializer: ChatHistoryItemViewBuilder.() -> Unit) {
  add(
      ChatHistoryItemView_()
          .apply { modelInitializer() }
  )
}
