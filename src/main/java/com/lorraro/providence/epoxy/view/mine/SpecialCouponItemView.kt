/*
 * Fills one row of item_special_coupon from a CouponBean each time Epoxy binds it, using view
 * references that Holder looks up once per inflated row. Whether the master list is shown depends
 * on comparing currentIndex with position, so the caller must pass both to every model. Taps go to
 * the two lambdas, which are read only when the tap happens.
 */
package com.lorraro.providence.epoxy.view.mine

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.lorraro.providence.R
import com.lorraro.providence.entity.ConfirmOrderBean
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.visible
import com.lorraro.providence.view.MyTextView

/**
 * A usable coupon that only some masters accept: amount (or discount for type 20), condition,
 * date and those masters' names, which unfold when the row is the chosen one (currentIndex ==
 * position). A tap on the row calls click, "去使用" calls lookUseClickListener.
 */
@EpoxyModelClass(layout = R.layout.item_special_coupon)
abstract class SpecialCouponItemView : EpoxyModelWithHolder<SpecialCouponItemView.Holder>() {
    @EpoxyAttribute
    lateinit var couponBean: ConfirmOrderBean.CouponBean

    /**
     * Index of the row whose master list is open. The default -1 matches no row whose position is
     * zero or more, so every row starts folded.
     */
    @EpoxyAttribute
    var currentIndex = -1

    @EpoxyAttribute
    var position = 0

    /**
     * DoNotHash keeps the lambda out of equals and hashCode except for whether it is null. A new
     * lambda on its own therefore does not make Epoxy see a changed model.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var click: (() -> Unit)? = null

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var lookUseClickListener: (() -> Unit)? = null

    override fun bind(holder: Holder) {
        super.bind(holder)
        // The property is lateinit, and reset() in SpecialCouponItemView_ sets it to null. A model
        // without a bean binds nothing, and the row keeps whatever its recycled views last showed.
        if (!::couponBean.isInitialized) return
        val bean = couponBean
        if (bean.type == 20) {
            val sale = bean.sale ?: 0f
            // For 8.5, 8.5*10%10 is 5, so the text is "8.5" with one decimal. For 8.0 the result
            // is 0, so the text is "8". A null sale shows "0".
            holder.price.text = if (sale * 10 % 10 > 0) String.format("%.1f", sale) else sale.toInt().toString()
            holder.zhe_price.visible()
            holder.temp_price.gone()
        } else {
            holder.price.text = bean.type_money
            holder.zhe_price.gone()
            holder.temp_price.visible()
        }
        holder.use_scope.text = "使用条件：满${bean.min_goods_amount}元可用"
        holder.use_time.text = "有效日期：${bean.use_last_date}"
        holder.masters.text = "限以下老师使用：${bean.useMuidsName ?: ""}"
        // With currentIndex 2, only the model at position 2 shows masters; every other row hides
        // it.
        if (currentIndex == position) holder.masters.visible() else holder.masters.gone()
        holder.item.singleClickListener { click?.invoke() }
        holder.look_use.singleClickListener { lookUseClickListener?.invoke() }
    }

    /**
     * Holds view references looked up once in bindView, so each rebind reuses them without
     * searching again.
     */
    class Holder : EpoxyHolder() {
        lateinit var item: View
        lateinit var price: MyTextView
        lateinit var zhe_price: MyTextView
        lateinit var temp_price: MyTextView
        lateinit var use_scope: MyTextView
        lateinit var use_time: MyTextView
        lateinit var masters: MyTextView
        lateinit var look_use: MyTextView
        override fun bindView(itemView: View) {
            item = itemView
            price = itemView.findViewById(R.id.price)
            zhe_price = itemView.findViewById(R.id.zhe_price)
            temp_price = itemView.findViewById(R.id.temp_price)
            use_scope = itemView.findViewById(R.id.use_scope)
            use_time = itemView.findViewById(R.id.use_time)
            masters = itemView.findViewById(R.id.masters)
            look_use = itemView.findViewById(R.id.look_use)
        }
    }
}
