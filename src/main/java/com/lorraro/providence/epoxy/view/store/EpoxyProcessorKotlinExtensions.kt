/*
 * Supplies one builder-style extension per store model so an Epoxy build block can write
 * itemViewCart { ... } instead of constructing models by hand. Each function creates the
 * annotation-processor-generated model subclass (the name ending in an underscore), runs the
 * caller's lambda on it through the generated Builder interface to set attributes, then hands the
 * configured model to the collector's add.
 */
package com.lorraro.providence.epoxy.view.store

import com.airbnb.epoxy.ModelCollector

// ###########################开始
 fun ModelCollector.emptyCartDataView(modelInitializer: EmptyCartDataViewBuilder.() -> Unit) {
     // The lambda runs before add, so any id or attribute it sets is already in place when the
     // collector receives the model.
     add(EmptyCartDataView_().apply(modelInitializer))
}
/**
 * ItemViewBirthInfo_ is the generated subclass of the abstract ItemViewBirthInfo model, so this
 * lambda can set itemBean, block, selectBlock and type.
 */
fun ModelCollector.itemViewBirthInfo(modelInitializer: ItemViewBirthInfoBuilder.() -> Unit) {
    add(ItemViewBirthInfo_().apply(modelInitializer))
}
fun ModelCollector.itemViewCart(modelInitializer: ItemViewCartBuilder.() -> Unit) {
    add(ItemViewCart_().apply(modelInitializer))
}
fun ModelCollector.itemViewGoodsDetailTop1Layout(modelInitializer: ItemViewGoodsDetailTop1LayoutBuilder.() -> Unit) {
    add(ItemViewGoodsDetailTop1Layout_().apply(modelInitializer))
}
fun ModelCollector.itemViewGoodsDetailTopLayout(modelInitializer: ItemViewGoodsDetailTopLayoutBuilder.() -> Unit) {
    add(ItemViewGoodsDetailTopLayout_().apply(modelInitializer))
}
fun ModelCollector.itemViewGoodsEvaluate(modelInitializer: ItemViewGoodsEvaluateBuilder.() -> Unit) {
    add(ItemViewGoodsEvaluate_().apply(modelInitializer))
}
fun ModelCollector.itemViewOpenLuckStore(modelInitializer: ItemViewOpenLuckStoreBuilder.() -> Unit) {
    add(ItemViewOpenLuckStore_().apply(modelInitializer))
}
fun ModelCollector.itemViewStoreAddress(modelInitializer: ItemViewStoreAddressBuilder.() -> Unit) {
    add(ItemViewStoreAddress_().apply(modelInitializer))
}
fun ModelCollector.itemViewStoreEnterMark(modelInitializer: ItemViewStoreEnterMarkBuilder.() -> Unit) {
    add(ItemViewStoreEnterMark_().apply(modelInitializer))
}
fun ModelCollector.itemViewStoreEnterOrderAddress(modelInitializer: ItemViewStoreEnterOrderAddressBuilder.() -> Unit) {
    add(ItemViewStoreEnterOrderAddress_().apply(modelInitializer))
}
fun ModelCollector.itemViewStoreEnterOrderCoupon(modelInitializer: ItemViewStoreEnterOrderCouponBuilder.() -> Unit) {
    add(ItemViewStoreEnterOrderCoupon_().apply(modelInitializer))
}
fun ModelCollector.itemViewStoreEnterOrderGoods(modelInitializer: ItemViewStoreEnterOrderGoodsBuilder.() -> Unit) {
    add(ItemViewStoreEnterOrderGoods_().apply(modelInitializer))
}
fun ModelCollector.itemViewStoreEnterOrderInfo(modelInitializer: ItemViewStoreEnterOrderInfoBuilder.() -> Unit) {
    // Like every function here, each call builds and adds a new model instance, so calling it
    // twice in one build adds two rows.
    add(ItemViewStoreEnterOrderInfo_().apply(modelInitializer))
}
 // ###########################结束
