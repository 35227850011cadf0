/*
 * Opens the confirm-order screen for the current order when invoked, passing its DPID, MUID and
 * DOID.
 */
package com.lorraro.providence.ui.activity

import android.content.Context
import com.lorraro.providence.entity.OrderDetailBean
import com.lorraro.providence.ext.startConfirmOrderActivity

internal class OrderDetailConfirmOrderAction(private val orderDetailBean: OrderDetailBean, private val activity: OrderDetailActivity) : Function0<Unit> {
    override fun invoke() {
         // Missing ids become empty strings, and the "noPay" flag is always passed.
         activity.startConfirmOrderActivity(activity as Context,
                orderDetailBean.DPID ?: "",
                orderDetailBean.MUID ?: "", orderDetailBean.DOID ?: "", "noPay")
    }
}
