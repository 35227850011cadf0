/*
 * Holds one goods bean and the chosen spec text, and builds up to three rows from them. Each
 * setter stores its value and queues an asynchronous rebuild, so setData and setSpeStr can be
 * called in either order. Nothing is shown until a non-null bean arrives.
 */
package com.lorraro.providence.epoxy.controller

import com.airbnb.epoxy.AsyncEpoxyController
import com.lorraro.providence.entity.StoreGoodsDetailBean
import com.lorraro.providence.epoxy.view.store.itemViewGoodsDetailTop1Layout
import com.lorraro.providence.epoxy.view.store.itemViewGoodsDetailTopLayout
import com.lorraro.providence.epoxy.view.store.itemViewGoodsEvaluate

/**
 * A goods page: head, the chosen spec (blockTop(0) opens the spec panel) and the reviews row
 * (blockTop(1) opens all reviews).
 */
class StoreGoodsController : AsyncEpoxyController() {
    private var bean: StoreGoodsDetailBean? = null
    /**
     * Default prompt that the spec row shows until setSpeStr replaces it.
     */
    private var speStr = "请选择商品属性"
    var blockTop: ((Int) -> Unit)? = null

    override fun buildModels() {
        // A null bean builds no models at all, so the page stays blank instead of showing an empty
        // state.
        val goods = bean ?: return
        itemViewGoodsDetailTopLayout {
            id("goodsDetailTop")
            bean(goods)
        }
        itemViewGoodsDetailTop1Layout {
            id("goodsDetailSpe")
            speStr(speStr)
            // blockTop is read when the row is tapped, so assigning it after the build still takes
            // effect.
            block { blockTop?.invoke(0) }
        }
        itemViewGoodsEvaluate {
            id("goodsEvaluate")
            block { blockTop?.invoke(1) }
        }
    }

    fun setData(bean: StoreGoodsDetailBean?) {
        this.bean = bean
        requestModelBuild()
    }

    fun setSpeStr(speStr: String) {
        this.speStr = speStr
        requestModelBuild()
    }
}
