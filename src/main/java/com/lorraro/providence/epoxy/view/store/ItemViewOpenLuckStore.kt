/*
 * Shows one store entry in an Epoxy list. Epoxy creates a Holder and calls bindView once to cache
 * the child views. After that, bind copies itemBean into those views each time the row is shown.
 * ItemViewOpenLuckStore_ subclasses this model to add chaining setters and equality, so callers
 * configure it through that class rather than directly.
 */
package com.lorraro.providence.epoxy.view.store

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.lorraro.providence.R
import com.lorraro.providence.entity.StoreHomeBean
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.loadRound
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

/** One goods of the store list: picture, name, price and buyers; a tap hands its sid to block. */
@EpoxyModelClass(layout = R.layout.item_view_open_luck_store)
abstract class ItemViewOpenLuckStore : EpoxyModelWithHolder<ItemViewOpenLuckStore.Holder>() {
    @EpoxyAttribute
    var itemBean: StoreHomeBean.KaiyuntuiClassBean? = null

    /**
     * DoNotHash keeps the lambda out of the model's hash, so a fresh lambda on every rebuild does
     * not by itself mark the row as changed; ItemViewOpenLuckStore_ compares it only by whether it
     * is null.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var block: ((String) -> Unit)? = null

    override fun bind(holder: Holder) {
        super.bind(holder)
        // With no bean, bind stops here and sets neither the texts nor the click listener on the
        // holder.
        val bean = itemBean ?: return
        holder.image.loadRound(bean.thumb?.fullImageUrl())
        holder.name.text = bean.name ?: ""
        // price goes into the template without a fallback; a price of 12.5 shows as ¥12.5.
        holder.price.text = "¥${bean.price}"
        // A missing order_count falls back to 0, so the text is 0 followed by the fixed suffix
        // rather than empty.
        holder.seller_num.text = "${bean.order_count ?: 0}人请购"
        // The listener is set again on every bind so a recycled row calls this model's block; a
        // null sid passes an empty string, and a null block ignores the tap.
        holder.itemView.singleClickListener { block?.invoke(bean.sid ?: "") }
    }

    class Holder : EpoxyHolder() {
        lateinit var itemView: View
        lateinit var image: MyImageView
        lateinit var name: MyTextView
        lateinit var price: MyTextView
        lateinit var seller_num: MyTextView
        /**
         * EpoxyHolder calls this once per new holder before any bind; until then the lateinit
         * fields are unset and reading them throws.
         */
        override fun bindView(itemView: View) {
            this.itemView = itemView
            image = itemView.findViewById(R.id.image)
            name = itemView.findViewById(R.id.name)
            price = itemView.findViewById(R.id.price)
            seller_num = itemView.findViewById(R.id.seller_num)
        }
    }
}
