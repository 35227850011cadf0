/*
 * Epoxy model that shows one store address row: bind copies the name, phone, a default badge and
 * the joined address text from itemBean into the views that Holder.bindView looked up, then sets
 * up two tap handlers. Tapping the update control passes the item's said to block, while tapping
 * the row itself passes the whole item to selectBlock. Holder must be bound before bind runs,
 * because its view fields are lateinit.
 */
package com.lorraro.providence.epoxy.view.store

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.lorraro.providence.R
import com.lorraro.providence.entity.StoreAddressListBean
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.phoneEncrypt
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.visible
import com.lorraro.providence.view.MyTextView

@EpoxyModelClass(layout = R.layout.item_store_address)
abstract class ItemViewStoreAddress : EpoxyModelWithHolder<ItemViewStoreAddress.Holder>() {

    /**
     * Address shown by this row; a null item still binds, since every field read goes through a
     * safe call.
     */
    @EpoxyAttribute
    var itemBean: StoreAddressListBean.StoreAddressItemBean? = null

    @EpoxyAttribute
    var block: ((String?) -> Unit)? = null

    @EpoxyAttribute
    var selectBlock: ((StoreAddressListBean.StoreAddressItemBean?) -> Unit)? = null

    override fun bind(holder: Holder) {
        super.bind(holder)
        holder.item_address_name.text = "${itemBean?.name}"
        // A null mobile becomes an empty string before it reaches phoneEncrypt.
        holder.item_address_phone.text = "${holder.phoneEncrypt(itemBean?.mobile ?: "")}"
        // Only the exact string "1" shows the default badge; "0", null or any other value hides it
        // with gone.
        if (itemBean?.is_default == "1") {
            holder.item_address_default.visible()
        } else {
            holder.item_address_default.gone()
        }
        // Province, city, county and street are joined in that order with no separator.
        holder.item_address_content.text = "${itemBean?.province}${itemBean?.city}${itemBean?.county}${itemBean?.address}"

        // Listeners are set again on every bind, so a recycled holder calls this model's callbacks
        // and not a previous model's.
        holder.update_address.singleClickListener {
            block?.invoke(itemBean?.said)
        }

        holder.itemView.singleClickListener {
            selectBlock?.invoke(itemBean)
        }
    }


    class Holder : EpoxyHolder() {
        lateinit var itemView: View
        lateinit var item_address_name: MyTextView
        lateinit var item_address_phone: MyTextView
        lateinit var item_address_default: MyTextView
        lateinit var item_address_content: MyTextView
        lateinit var update_address: View

        override fun bindView(itemView: View) {
            this.itemView = itemView
            this.item_address_name = itemView.findViewById(R.id.item_address_name)
            this.item_address_phone = itemView.findViewById(R.id.item_address_phone)
            this.item_address_default = itemView.findViewById(R.id.item_address_default)
            this.item_address_content = itemView.findViewById(R.id.item_address_content)
            this.update_address = itemView.findViewById(R.id.update_address)
        }
    }
}
