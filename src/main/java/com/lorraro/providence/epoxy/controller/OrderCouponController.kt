/*
 * Builds one coupon row per non-null coupon. Every row gets sbMid, the id of the chosen coupon,
 * and compares it with its own. A tap updates sbMid directly inside the controller, tells the
 * listener and rebuilds, so the mark moves without any call from the caller.
 */
package com.lorraro.providence.epoxy.controller

import com.airbnb.epoxy.AsyncEpoxyController
import com.lorraro.providence.entity.ConfirmOrderBean
import com.lorraro.providence.epoxy.view.order.couponItemView

/**
 * The coupons one can use for an order; the chosen one (sbmid == sbMid) is marked. A tap chooses
 * the coupon, or clears the choice when it was already chosen, and hands the choice (or null)
 * to the listener.
 */
class OrderCouponController : AsyncEpoxyController() {
    /**
     * Null entries are skipped, but they still take up an index.
     */
    private var list: ArrayList<ConfirmOrderBean.CouponBean?>? = null
    /**
     * The empty string means no coupon is chosen.
     */
    private var sbMid = ""
    private var block: ((ConfirmOrderBean.CouponBean?) -> Unit)? = null

    override fun buildModels() {
        list?.forEachIndexed { i, bean ->
            bean?.let {
                couponItemView {
                    // Because nulls keep their index, [a, null, b] gives the ids coupon0 and
                    // coupon2.
                    id("coupon$i")
                    couponBean(it)
                    sbMid(sbMid)
                    click { c ->
                        val chosen = if (c?.sbmid == sbMid) null else c
                        sbMid = chosen?.sbmid ?: ""
                        block?.invoke(chosen)
                        // The rebuild is what moves the mark; the listener is called first.
                        requestModelBuild()
                    }
                }
            }
        }
    }

    /**
     * Keeps the caller's list itself, not a copy.
     */
    fun setData(list: ArrayList<ConfirmOrderBean.CouponBean?>?, sbMid: String) {
        this.list = list
        this.sbMid = sbMid
        requestModelBuild()
    }

    /**
     * Requests no build; the new list shows at the next one.
     */
    fun setList(list: ArrayList<ConfirmOrderBean.CouponBean?>?) {
        this.list = list
    }

    fun onItemClick(block: ((ConfirmOrderBean.CouponBean?) -> Unit)? = null) {
        this.block = block
    }
}
