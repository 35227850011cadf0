/*
 * Builds an Epoxy coupon list on top of BaseListEpoxyController and switches between usable and
 * expired coupons with lookTimeOut. setData replaces the list and sets the empty flag, addData
 * appends, and both request a rebuild. buildViews then picks a row type for each coupon. Clicks
 * leave through two optional callbacks: block for item clicks and blocks for lookUseClickListener.
 * The footer also fires each callback with a fixed code.
 */
package com.lorraro.providence.epoxy.controller

import android.util.Log
import com.lorraro.providence.entity.ConfirmOrderBean.CouponBean
import com.lorraro.providence.epoxy.view.emptyDataViewCoupon
import com.lorraro.providence.epoxy.view.noMoreViewCoupon
import com.lorraro.providence.epoxy.view.mine.specialCouponItemView
import com.lorraro.providence.epoxy.view.mine.userCouponItemView

class CouponListController : BaseListEpoxyController() {
    override fun useEmptyCustomView(): Boolean {
        emptyDataViewCoupon {
            id("emptyDataViewCoupon")
            // The empty text depends on lookTimeOut, so it must be set before the build that shows
            // it.
            if (lookTimeOut) {
                text("暂无失效优惠券")
            } else {
                text("暂无可用优惠券")
            }
        }
        return true
    }

    private var block: ((Int, Any) -> Unit)? = null
    private var blocks: ((Int, Any) -> Unit)? = null
    override fun useLoadMoreCustomView(): Boolean {

        // The footer is built only while lookTimeOut is false, and the return value reports
        // whether it was built. It sends 1 to block and 2 to blocks with an empty string, so
        // receivers get a code here rather than an item index.
        if (!lookTimeOut) {
            noMoreViewCoupon {
                id("noMoreViewCoupon")
                block {
                    Log.e("wwwwwwwwwwwwww", "initViews:44 ")
                    block?.invoke(1, "")
                }
                blocks {

                    Log.e("wwwwwwwwwwwwww", "initViews:44444 ")
                    blocks?.invoke(2, "")
                }
            }
        }
        return !lookTimeOut
    }

    fun setOnItemClick(block: ((Int, Any) -> Unit)? = null) {
        this.block = block
    }

    fun setOnItemClicks(blocks: ((Int, Any) -> Unit)? = null) {
        this.blocks = blocks
    }

    private var lookTimeOut: Boolean = false

    /**
     * Does not request a rebuild, so the change shows only on the next build.
     */
    fun setLookTimeOut(lookTimeOut: Boolean) {
        this.lookTimeOut = lookTimeOut
    }

    private var list: MutableList<CouponBean?> = ArrayList()

    override fun buildViews() {
        // The special clickable row needs lookTimeOut false and a non-empty use_muid. Every other
        // entry gets the plain row, and a null entry gets it without a couponBean. Model ids are
        // list positions.
        list.forEachIndexed { index, bean ->
            if (!lookTimeOut && bean != null && bean.use_muid != null && bean.use_muid?.size != 0) {
                specialCouponItemView {
                    id(index)
                    couponBean(bean)
                    click { block?.invoke(index, bean) }
                    currentIndex(selectIndex)
                    position(index)
                    lookUseClickListener { blocks?.invoke(index, bean) }
                }
            } else {
                userCouponItemView {
                    id(index)
                    bean?.let { couponBean(it) }
                }
            }
        }
    }

    /**
     * The index each special row marks as selected. A value of -1 matches no row, and a change
     * shows only after a rebuild.
     */
    var selectIndex = -1

    fun addData(list: List<CouponBean?>? = null) {
        // Null or empty input is ignored and leaves the empty flag unchanged.
        if (list.isNullOrEmpty()) {
            return
        }
        this.list.addAll(list)
        requestModelBuild()
    }

    fun setData(list: List<CouponBean?>? = null) {
        // Null or empty input clears the list and marks the empty state.
        if (list.isNullOrEmpty()) {
            this.list.clear()
            setEmptyData(true)
            requestModelBuild()
        } else {
            setEmptyData(false)
            // The list is copied, so a later addData does not change the caller's list.
            this.list = list.toMutableList()
            requestModelBuild()
        }
    }
}
