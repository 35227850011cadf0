/*
 * Builds the coupon row of an order-entry list. bind picks a one-line summary and writes it to
 * order_coupon, and a tap on the row calls block with no argument. A selected couponBean takes
 * precedence over the list. Without one, the row shows how many entries goodsEnterBean's
 * coupon_list has.
 */
package com.lorraro.providence.epoxy.view.store

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.lorraro.providence.R
import com.lorraro.providence.entity.ConfirmOrderBean
import com.lorraro.providence.entity.GoodsEnterOrderBean
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.view.MyTextView

@EpoxyModelClass(layout = R.layout.item_view_enter_order_coupon)
abstract class ItemViewStoreEnterOrderCoupon : EpoxyModelWithHolder<ItemViewStoreEnterOrderCoupon.Holder>() {

    @EpoxyAttribute
    var goodsEnterBean: GoodsEnterOrderBean? = null

    @EpoxyAttribute
    var couponBean: ConfirmOrderBean.CouponBean? = null

    @EpoxyAttribute
    var block: (() -> Unit)? = null

    override fun bind(holder: Holder) {
        super.bind(holder)

        // Without a safe call, it is coupon_list itself, or null when goodsEnterBean is null.
        goodsEnterBean?.coupon_list.let {


            // Example: a sale of 8.5 gives 85 % 10 = 5, so the text shows 8.5. A sale of 8.0 gives
            // 0, so the text shows 8.
            val tip = if (couponBean != null) {
                // Type 20 formats sale and asserts that it is not null, so a type-20 coupon with a
                // null sale throws. Every other type shows type_money instead.
                if (couponBean?.type == 20) {
                    // Show one decimal place only when the discount is not a whole number
                    if ((couponBean?.sale!! * 10 % 10) > 0) {
                        "已选${
                            String.format(
                                "%.1f",
                                couponBean?.sale
                            )
                        }折优惠券"
                    } else {
                        "已选${couponBean?.sale!!.toInt()}折优惠券"
                    }
                } else {
                    "已选${couponBean?.type_money}元优惠券"
                }
            } else {
                // A null or empty list falls through to the no-coupon text.
                if (it != null && it.isNotEmpty()) {
                    "有${it.size}张优惠券"
                } else {
                    "暂无优惠券"
                }
            }

            holder.order_coupon.text = tip




            // The click handler is attached whatever the coupon state, including when there are no
            // coupons.
            holder.itemView?.singleClickListener {
                block?.invoke()
            }
        }
    }


    class Holder : EpoxyHolder() {

        lateinit var itemView: View
        lateinit var order_coupon: MyTextView

        override fun bindView(itemView: View) {
            this.itemView = itemView
            order_coupon = itemView.findViewById(R.id.order_coupon)
        }
    }
}
