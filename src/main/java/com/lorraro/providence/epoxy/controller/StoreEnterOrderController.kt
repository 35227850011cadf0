/*
 * Builds the order confirmation list as Epoxy models in a fixed order: address row, divider, order
 * info, coupon row, divider, one row per goods item, divider, remark row. buildModels reads the
 * bean, coupon, remark text and callbacks from fields on each build. The coupon, remark and
 * callback setters only store values, so they show at the next build that setData schedules. The
 * address and remark rows share myBlock and pass a tag so one handler can tell them apart.
 */
package com.lorraro.providence.epoxy.controller

import com.airbnb.epoxy.AsyncEpoxyController
import com.lorraro.providence.entity.ConfirmOrderBean
import com.lorraro.providence.entity.GoodsEnterOrderBean
import com.lorraro.providence.epoxy.view.spaceView
import com.lorraro.providence.epoxy.view.store.itemViewStoreEnterMark
import com.lorraro.providence.epoxy.view.store.itemViewStoreEnterOrderAddress
import com.lorraro.providence.epoxy.view.store.itemViewStoreEnterOrderCoupon
import com.lorraro.providence.epoxy.view.store.itemViewStoreEnterOrderGoods
import com.lorraro.providence.epoxy.view.store.itemViewStoreEnterOrderInfo
import com.lorraro.providence.ext.dp6

class StoreEnterOrderController : AsyncEpoxyController() {
    /**
     * Public, so it can be assigned directly, but only setData also schedules a rebuild.
     */
    var goodsEnterBean:GoodsEnterOrderBean?=null
    private var couponBean: ConfirmOrderBean.CouponBean? = null
    private var couponBlock:(()->Unit)?=null
    private var markContent:String = ""
    /**
     * Tag 1 means the call came from the address row and tag 0 from the remark row; the second
     * argument is whatever value that row passes.
     */
    private var myBlock:((Int,Any)->Unit)? = null

    override fun buildModels() {
        // The rows get a copy of the bean as it is now: selectAddress changes the bean in place
        // and hands it back, and only a copy that differs by content makes Epoxy redraw the row.
        val goodsEnterBean = goodsEnterBean?.run { copy(address = address?.copy()) }
        itemViewStoreEnterOrderAddress{
            id("itemViewStoreEnterOrderAddress")
            goodsEnterBean(goodsEnterBean)
            block { it ->
                myBlock?.invoke(1,it)
            }
        }
        // Each divider has its own fixed id, since Epoxy needs ids that are unique within one
        // build.
        spaceView {
            id("enter_order_info_line1")
            viewHeight(dp6)
            color("#F6F6F6")
        }
        itemViewStoreEnterOrderInfo {
            id("itemViewStoreEnterOrderInfo")
            goodsEnterBean(goodsEnterBean)
        }
        itemViewStoreEnterOrderCoupon {
            id("itemViewStoreEnterOrderCoupon")
            goodsEnterBean(goodsEnterBean)
            couponBean(couponBean)
            block {
                couponBlock?.invoke()
            }
        }
        spaceView {
            id("enter_order_info_line2")
            viewHeight(dp6)
            color("#F6F6F6")
        }
        goodsEnterBean?.goods?.forEachIndexed { index, goodsBean ->
            itemViewStoreEnterOrderGoods {
                // Ids come from the position in the goods list, not from the goods item, so a row
                // keeps its id when the item at that position changes.
                id("itemViewStoreEnterOrderGoods$index")
                // True only for the final item: with three goods, index 2 equals lastIndex 2 and
                // gets true, while indexes 0 and 1 get false.
                lastIndex(!(goodsEnterBean?.goods?.lastIndex != index))
                bean(goodsBean)
            }
        }
        spaceView {
            id("enter_order_info_line3")
            viewHeight(dp6)
            color("#F6F6F6")
        }
        itemViewStoreEnterMark {
            id("itemViewStoreEnterMark")
            markContent(markContent)
            block {
                myBlock?.invoke(0,it)
            }
        }
    }

    fun setCouponBean(bean: ConfirmOrderBean.CouponBean?) { couponBean = bean }

    fun setCouponBlock(block: (() -> Unit)?) { couponBlock = block }

    fun setMarkContent(content: String) { markContent = content }

    fun setMyBlock(block: ((Int, Any) -> Unit)?) { myBlock = block }

    /**
     * Only this setter schedules a rebuild. Setting couponBean or markContent does not trigger one.
     */
    fun setData(data:GoodsEnterOrderBean?){
        goodsEnterBean = data
        requestModelBuild()
    }
}
