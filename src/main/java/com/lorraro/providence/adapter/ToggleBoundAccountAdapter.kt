/*
 * Lists bound login accounts with avatar and phone number. The delete and content views are
 * registered for child clicks, so the host's child-click listener tells the two actions apart by
 * view id.
 */
package com.lorraro.providence.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorraro.providence.R
import com.lorraro.providence.db.dbentity.BoundLoginAccountEntity
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.loadAvatar

class ToggleBoundAccountAdapter :
    BaseQuickAdapter<BoundLoginAccountEntity, BaseViewHolder>(R.layout.item_bound_account) {
    init {
        // Registration makes these view ids reach the adapter's child-click listener.
        addChildClickViewIds(R.id.delete, R.id.content)
    }
    override fun convert(
        holder: BaseViewHolder,
        item: BoundLoginAccountEntity
    ) {
        with(holder) {
            getView<ImageView>(R.id.header)
                .loadAvatar(item.photourl?.fullImageUrl())
            // A null phone number is shown as empty text, not "null".
            setText(R.id.name, item.cellphone ?: "")
        }
    }
}
