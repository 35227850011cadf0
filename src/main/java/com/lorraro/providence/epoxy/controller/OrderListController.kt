/*
 * Turns a list of order beans into Epoxy item models, drawn either as admin after-sale cards or as
 * regular order rows. Callers fill the shared list with setData on refresh and addData on paging,
 * and each call requests a model build. buildViews then reads list, isAdminAftersale, z2F and
 * z2fMap to choose a layout and per-row flags for each order. Click callbacks are only stored by
 * the setters, which request no build, and each row forwards its clicks to them.
 */
package com.lorraro.providence.epoxy.controller

import com.lorraro.providence.entity.OrderListBean
import com.lorraro.providence.epoxy.view.order.AdminGoodsOrderItemView_
import com.lorraro.providence.epoxy.view.order.OrderListItemView_
import com.lorraro.providence.ext.g_UTYPE

class OrderListController : BaseListEpoxyController() {

    /**
     * Row tap callback; while it is null, taps on regular rows do nothing.
     */
    private var block: ((OrderListBean.ListBean) -> Unit)? = null
    /**
     * Admin card callback; it receives the position reported by the item view together with the
     * bean.
     */
    private var adminOnlyBlock: ((Int, OrderListBean.ListBean) -> Unit)? = null
    private var applyDelayChatBlock: ((OrderListBean.ListBean) -> Unit)? = null
    /**
     * Turns on the selectable mode in buildViews; the selection for each order is kept in z2fMap,
     * keyed by doid.
     */
    var z2F: Boolean = false
    var z2fMap: HashMap<String, Boolean> = HashMap()
    /**
     * Null entries stay in the list but are skipped when models are built.
     */
    var list: MutableList<OrderListBean.ListBean?> = mutableListOf()
    var isAdminAftersale = false

    override fun buildViews() {
        // Admin after-sale mode returns early, so z2F and the z2f selection state are ignored
        // there.
        if (isAdminAftersale) {
            list.forEach {
                it?.run {
                    // Each card is keyed by doid, so Epoxy can match the same order across
                    // rebuilds.
                    AdminGoodsOrderItemView_()
                            .id(doid)
                            .also { v ->
                                v.listBean(this)
                                v.block { position, bean -> adminOnlyBlock?.invoke(position, bean) }
                            }
                            .addTo(this@OrderListController)
                }
            }
            return
        }

        list.forEach {
            it?.run {
                if (z2F) {
                    // Only orders with DPID "20" can be selected in Z2F mode
                    if (dpid == "20") {
                        // Selectable row: the check mark follows z2fMap, and an order with no
                        // entry there counts as unselected.
                        OrderListItemView_()
                                .id(doid)
                                .also {
                                    it.listBean(this)
                                    it.gType(it.g_UTYPE)
                                    it.z2fShow(z2F)
                                    it.z2fSelect(z2fMap[doid] ?: false)
                                    it.block { block?.invoke(it) }
                                    it.applyDelayChatBlock {
                                        applyDelayChatBlock?.invoke(it)
                                    }
                                }
                                .addTo(this@OrderListController)
                    } else {
                        // Other orders still get a row while Z2F mode is on, but with the check
                        // mark hidden and unselected.
                        OrderListItemView_()
                                .id(doid)
                                .also {
                                    it.listBean(this)
                                    it.gType(it.g_UTYPE)
                                    it.z2fShow(false)
                                    it.z2fSelect(false)
                                    it.block { block?.invoke(it) }
                                    it.applyDelayChatBlock {
                                        applyDelayChatBlock?.invoke(it)
                                    }
                                }
                                .addTo(this@OrderListController)
                    }
                } else {
                    // Normal mode passes z2fShow(false) and never sets z2fSelect, so the view's
                    // own default selection applies.
                    OrderListItemView_()
                            .id(doid)
                            .also {
                                it.listBean(this)
                                it.gType(it.g_UTYPE)
                                it.z2fShow(z2F)
                                it.block { block?.invoke(it) }
                                it.applyDelayChatBlock {
                                    applyDelayChatBlock?.invoke(it)
                                }
                            }
                            .addTo(this@OrderListController)

                }
            }
        }
    }

    /**
     * 底部加载更多数据
     */
    fun addData(
            list: List<OrderListBean.ListBean?>? = null
    ) {
        // A null or empty page is ignored with no rebuild, so reaching the last page leaves the
        // shown rows as they are.
        if (list.isNullOrEmpty()) return
        this.list.addAll(list)
        requestModelBuild()
    }

    /**
     * 下拉刷新更新数据
     */
    fun setData(
            list: List<OrderListBean.ListBean?>? = null
    ) {
        // An empty refresh clears the rows and sets the empty state before rebuilding.
        if (list.isNullOrEmpty()) {
            this.list.clear()
            setEmptyData(true)
            requestModelBuild()
        } else {
            setEmptyData(false)
            // The list is copied, so later addData calls do not change the caller's list.
            this.list = list.toMutableList()
            requestModelBuild()
        }
    }

    /**
     * 设置点击事件回调
     */
    fun setCallback(
            block: ((OrderListBean.ListBean) -> Unit)? = null
    ) {
        // Only stores the callback; no build is requested.
        this.block = block
    }

    /**
     * 设置申请延时聊天回调
     */
    fun setApplyDelayChatBlock(
            block: ((OrderListBean.ListBean) -> Unit)? = null
    ) {
        this.applyDelayChatBlock = block
    }


    fun setAdminCallBack(
            block: ((Int, OrderListBean.ListBean) -> Unit)? = null
    ) {
        this.adminOnlyBlock = block
    }

    /**
     * Switches to admin after-sale cards from the next build on; this method only sets the flag to
     * true and requests no build itself.
     */
    fun isAdminAftersale_2() {
        this.isAdminAftersale = true
    }
}
