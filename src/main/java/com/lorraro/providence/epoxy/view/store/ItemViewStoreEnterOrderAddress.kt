/*
 * Renders the delivery-address row of an order-entry list as an Epoxy model. bind reads the
 * address from goodsEnterBean and either shows the placeholder view or fills in the name, the
 * joined region and street text, and the phone line. The Holder looks up its views once in
 * bindView, which Epoxy runs before bind, so bind can use the lateinit fields safely. A tap on the
 * row passes the address's said to the block callback.
 */
package com.lorraro.providence.epoxy.view.store

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.lorraro.providence.R
import com.lorraro.providence.entity.GoodsEnterOrderBean
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.inVisible
import com.lorraro.providence.ext.phoneEncrypt
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.visible
import com.lorraro.providence.view.MyTextView

@EpoxyModelClass(layout = R.layout.item_view_enter_order_address)
abstract class ItemViewStoreEnterOrderAddress : EpoxyModelWithHolder<ItemViewStoreEnterOrderAddress.Holder>() {

    @EpoxyAttribute
    var goodsEnterBean: GoodsEnterOrderBean? = null

    @EpoxyAttribute
    var block: ((String) -> Unit)? = null

    override fun bind(holder: Holder) {
        super.bind(holder)

        // let is called without a safe call, so this block also runs when goodsEnterBean is null.
        // In that case address is null and the row falls into the no-address branch.
        goodsEnterBean?.address.let { address ->
            if (address?.said == null) {
                holder.no_address.visible()
                holder.address_name.inVisible()
                holder.address_content.inVisible()
                holder.address_phone.inVisible()

            } else {
                holder.no_address.gone()
                holder.address_name.visible()
                holder.address_content.visible()
                holder.address_phone.visible()

                holder.address_name.text = address.name.toString()
                // The region parts and the street are joined with no separator. A null part would
                // be printed as the text null by the string template.
                holder.address_content.text =
                    "${address.province}${address.city}${address.county}${address.address}"

                // A missing mobile is passed to phoneEncrypt as an empty string, not as null.
                holder.address_phone.text = phoneEncrypt(address.mobile ?: "").toString()
            }
            // The listener is set in both branches, so the row stays clickable with no address.
            // The callback then gets an empty string and must handle it.
            holder.itemView?.singleClickListener {
                block?.invoke(address?.said.orEmpty())
            }
        }

    }

    class Holder : EpoxyHolder() {

        lateinit var itemView: View
        lateinit var address_name: MyTextView
        lateinit var address_phone: MyTextView
        lateinit var address_content: MyTextView
        lateinit var no_address: View
        lateinit var jiao: View
        lateinit var update_address: View

        override fun bindView(itemView: View) {
            this.itemView = itemView
            address_name = itemView.findViewById(R.id.address_name)
            address_phone = itemView.findViewById(R.id.address_phone)
            address_content = itemView.findViewById(R.id.address_content)
            no_address = itemView.findViewById(R.id.no_address)
            jiao = itemView.findViewById(R.id.jiao)
            update_address = itemView.findViewById(R.id.update_address)
        }
    }
}
