/*
 * Builds one address row per entry in the last bean given, or a single empty row with its text
 * when there is none. The row's edit action reaches myBlock and the row's choose action reaches
 * mySelectBlock. Both are read when tapped, so setting them needs no rebuild.
 */
package com.lorraro.providence.epoxy.controller

import com.airbnb.epoxy.AsyncEpoxyController
import com.lorraro.providence.entity.StoreAddressListBean
import com.lorraro.providence.epoxy.view.EmptyDataView_
import com.lorraro.providence.epoxy.view.store.itemViewStoreAddress

/**
 * 地址管理列表. s holds the last list given (null before the first). Editing an address calls
 * myBlock with its said, choosing one calls mySelectBlock.
 */
class StoreAddressController : AsyncEpoxyController() {
    /**
     * Public; assigning it directly, without setData, requests no build.
     */
    var s: StoreAddressListBean? = null
    var myBlock: ((String?) -> Unit)? = null
    var mySelectBlock: ((StoreAddressListBean.StoreAddressItemBean?) -> Unit)? = null

    override fun buildModels() {
        val list = s?.list
        // Covers a null bean, a null list and an empty list alike.
        if (list.isNullOrEmpty()) {
            EmptyDataView_().id("emptyDataView").contentStr("暂无收货地址").addTo(this)
            return
        }
        list.forEachIndexed { i, bean ->
            itemViewStoreAddress {
                // Falls back to the index when the entry or its said is null.
                id("address${bean?.said ?: i}")
                itemBean(bean)
                // Edit passes the address's said, which may be null.
                block { myBlock?.invoke(it) }
                // Choose passes the whole address entry, which may be null.
                selectBlock { mySelectBlock?.invoke(it) }
            }
        }
    }

    /**
     * Keeps the bean itself, not a copy, and requests a build.
     */
    fun setData(bean: StoreAddressListBean?) {
        s = bean
        requestModelBuild()
    }
}
