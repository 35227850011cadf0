/*
 * Renders one coupon card as an Epoxy model. bind first swaps the top image to mark the card as
 * chosen when sbMid equals the coupon's sbmid. It then shows either a rate or a money amount,
 * chosen by the coupon type, and fills in the threshold and expiry text. Taps reach the click
 * callback only if the coupon is not limited to a different source. Holder looks up the views once
 * per inflated item, so bind only assigns values.
 */
package com.lorraro.providence.epoxy.view.order

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.blankj.utilcode.util.ToastUtils
import com.lorraro.providence.MyConstants
import com.lorraro.providence.R
import com.lorraro.providence.entity.ConfirmOrderBean
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.visible
import com.lorraro.providence.view.MyTextView
import com.lorraro.providence.view.RatioImageView

@EpoxyModelClass(layout = R.layout.item_my_coupon)
abstract class CouponItemView : EpoxyModelWithHolder<CouponItemView.Holder>() {
    @EpoxyAttribute
    lateinit var couponBean: ConfirmOrderBean.CouponBean
    @EpoxyAttribute
    var sbMid: String = ""
    /**
     * With hash set to false, replacing the lambda alone does not make Epoxy see the model as
     * changed and rebind it.
     */
    @EpoxyAttribute(hash = false)
    var click: ((bean: ConfirmOrderBean.CouponBean?) -> Unit)? = null

    override fun bind(holder: Holder) {
        super.bind(holder)
        // Returning here leaves the views showing whatever an earlier bind put on the recycled
        // item.
        if(!this::couponBean.isInitialized){
            return
        }
        if (sbMid == couponBean.sbmid) {
            holder.top_img.setImageResource(R.mipmap.dd_yhq_xz)
        } else {
            holder.top_img.setImageResource(R.mipmap.dd_yhq_wz)
        }
        when (couponBean.type) {
            20 -> {
                // Discount coupons show one decimal only when the rate isn't a whole number
                if (couponBean.sale!! * 10 % 10 > 0) {
                    // For example, a sale of 8.5 gives 85 % 10 = 5, so the text is "8.5"; a sale
                    // of 8.0 gives 0 and falls through to "8".
                    holder.price.text = String.format("%.1f", couponBean.sale)
                } else {
                    holder.price.text = "${couponBean.sale!!.toInt()}"
                }
                holder.zhe_price.visible()
                holder.temp_price.gone()
            }
            else -> {
                // Any other type shows type_money as given, paired with the temp_price view
                // instead of zhe_price.
                holder.zhe_price.gone()
                holder.temp_price.visible()
                holder.price.text = couponBean.type_money
            }
        }
        holder.use_scope.text = "使用条件：满${couponBean.min_goods_amount}元可用"
        holder.use_time.text = "有效日期：${couponBean.use_last_date}"
        holder.item.setOnClickListener {
            // A non-empty useMuids that differs, ignoring case, from GOODS_PAY_SOURCE shows a
            // toast and skips the callback; a null useMuids throws here.
            if (couponBean.useMuids!!.isNotEmpty() && couponBean.useMuids!!.toLowerCase() != MyConstants.GOODS_PAY_SOURCE.toLowerCase()){
                ToastUtils.showShort("该优惠券是${couponBean.useMuidsName}专属优惠券")
                return@setOnClickListener
            }
            click?.invoke(couponBean)
        }
    }

    class Holder : EpoxyHolder() {
        lateinit var price: MyTextView
        lateinit var use_scope: MyTextView
        lateinit var use_time: MyTextView
        lateinit var top_img: RatioImageView
        lateinit var item: View
        lateinit var zhe_price: MyTextView
        lateinit var temp_price: MyTextView

        override fun bindView(itemView: View) {
            price = itemView.findViewById(R.id.price)
            use_scope = itemView.findViewById(R.id.use_scope)
            use_time = itemView.findViewById(R.id.use_time)
            top_img = itemView.findViewById(R.id.top_img)
            temp_price = itemView.findViewById(R.id.temp_price)
            // The root view is kept so that the whole card, not one child, takes the tap.
            item = itemView
            zhe_price = itemView.findViewById(R.id.zhe_price)
        }
    }
}
