/*
 * Renders one coupon card as an Epoxy model. Holder.bindView caches the card's views once per
 * view, and bind restyles them from couponBean each time the model is bound. Status "0" gets dark
 * text and the usable image, while any other status gets gray styling, with a label only for "-1"
 * and "1". The zw view shows only when use_muid is non-empty, and type 20 shows sale with
 * zhe_price while other types show type_money with temp_price.
 */
package com.lorraro.providence.epoxy.view.mine

import android.view.View
import androidx.core.content.ContextCompat
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.lorraro.providence.R
import com.lorraro.providence.entity.ConfirmOrderBean
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.visible
import com.lorraro.providence.view.MyTextView
import com.lorraro.providence.view.RatioImageView

@EpoxyModelClass(layout = R.layout.epoxy_user_coupon_item_view)
abstract class UserCouponItemView : EpoxyModelWithHolder<UserCouponItemView.Holder>() {
    @EpoxyAttribute
    lateinit var couponBean: ConfirmOrderBean.CouponBean



    class Holder : EpoxyHolder() {
        lateinit var item: View
        lateinit var top_img: RatioImageView
        lateinit var price: MyTextView
        lateinit var use_scope: MyTextView
        lateinit var use_time: MyTextView
        lateinit var zw: View
        lateinit var zhe_price: MyTextView
        lateinit var temp_price: MyTextView
        lateinit var tv_content: MyTextView
        override fun bindView(itemView: View) {
            price = itemView.findViewById(R.id.price)
            use_scope = itemView.findViewById(R.id.use_scope)
            use_time = itemView.findViewById(R.id.use_time)
            top_img = itemView.findViewById(R.id.top_img)
            // item keeps the root view so bind can reach a Context for the ContextCompat color
            // lookups.
            item = itemView
            zw = itemView.findViewById(R.id.zw)
            tv_content = itemView.findViewById(R.id.tv_content)
            temp_price = itemView.findViewById(R.id.temp_price)
            zhe_price = itemView.findViewById(R.id.zhe_price)
        }
    }

    override fun bind(holder: Holder) {
        super.bind(holder)
        // If couponBean was never set, bind leaves every view as it was, including values from a
        // previously bound coupon.
        if (::couponBean.isInitialized) {

            if (couponBean.status == "0") {
                holder.top_img.setImageResource(R.mipmap.yhq_ky)
                holder.tv_content.text = "可使用"
                holder.price.setTextColor(ContextCompat.getColor(holder.item.context, R.color.black333))
                holder.temp_price.setTextColor(ContextCompat.getColor(holder.item.context, R.color.black333))
                holder.tv_content.setBackgroundResource(R.drawable.coupon_item_view_bg)
                holder.tv_content.setTextColor(ContextCompat.getColor(holder.item.context, R.color.white))

            } else {
                holder.price.setTextColor(ContextCompat.getColor(holder.item.context, R.color.a4))
                holder.temp_price.setTextColor(ContextCompat.getColor(holder.item.context, R.color.a4))
                holder.tv_content.setBackgroundResource(R.drawable.coupon_item_view_bg_gray)
                holder.tv_content.setTextColor(ContextCompat.getColor(holder.item.context, R.color.white))
                holder.top_img.setImageResource(R.mipmap.yhq_wx_ky)
                // Statuses other than "-1" and "1" get the gray styling but keep tv_content's
                // previous text.
                if (couponBean.status == "-1") {
                    holder.tv_content.text = "已过期"
                } else if (couponBean.status == "1") {
                    holder.tv_content.text = "已使用"
                }
            }
            // A null list and an empty list are both treated as having no entries, and both hide
            // zw.
            if (couponBean.use_muid == null || couponBean.use_muid?.size == 0) {
                gone(holder.zw)
            } else {
                visible(holder.zw)
            }

            // Type 20 is a discount coupon showing the sale rate, others show a money amount
            if (couponBean.type != 20) {
                gone(holder.zhe_price)
                visible(holder.temp_price)
                holder.price.text = couponBean.type_money
            } else {
                // sale * 10 % 10 is nonzero whenever sale has a fractional part. For example, 8.5
                // gives 85 % 10 = 5 > 0 and shows "8.5", while 8.0 gives 0 and shows "8". sale
                // must be non-null for type 20, or the !! throws.
                if (couponBean.sale!! * 10 % 10 > 0) {
                    holder.price.text = "${String.format("%.1f", couponBean.sale)}"
                } else {
                    holder.price.text = "${couponBean.sale!!.toInt()}"
                }
                visible(holder.zhe_price)
                gone(holder.temp_price)
            }
            // min_goods_amount and use_last_date are inserted as they are, so a null value prints
            // as "null".
            holder.use_scope.text = "使用条件：满${couponBean.min_goods_amount}元可用"
            holder.use_time.text = "有效日期：${couponBean.use_last_date}"


        }
    }
}
