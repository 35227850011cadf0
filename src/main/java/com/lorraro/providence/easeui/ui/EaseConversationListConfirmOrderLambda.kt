/*
 * Callback that opens the confirm-order screen for a master list item, passing its dpid and uid,
 * with empty strings when the item or the field is null.
 */
package com.lorraro.providence.easeui.ui

import com.lorraro.providence.entity.MasterListBean
import com.lorraro.providence.ext.startConfirmOrderActivity

class EaseConversationListConfirmOrderLambda(
    private val fragment: EaseConversationListFragment,
    private val item: MasterListBean.ListBean?
) : () -> Unit {
    override fun invoke() {
        fragment.startConfirmOrderActivity(
            fragment.mActivity,
            item?.dpid ?: "",
            item?.uid ?: ""
        )
    }
}
