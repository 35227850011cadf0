/*
 * Routes a click on the order status view by the order's status string. Status "0" opens confirm
 * order, "1" or "2" opens chat and "3" opens history. Orders whose DPID is "20" do nothing for
 * chat or history, and any other status is ignored.
 */
package com.lorraro.providence.ui.activity

import android.content.Context
import android.view.View
import com.lorraro.providence.entity.OrderDetailBean
import com.lorraro.providence.ext.startConfirmOrderActivity

internal class OrderDetailStatusClickListener(private val orderDetailBean: OrderDetailBean, private val activity: OrderDetailActivity) : Function1<View, Unit> {
    override fun invoke(it: View) {
        when (orderDetailBean.status) {
            "0" -> activity.startConfirmOrderActivity(
                activity as Context,
                orderDetailBean.DPID ?: "",
                orderDetailBean.MUID ?: "", orderDetailBean.DOID ?: ""
            )
            "1", "2" -> if (orderDetailBean.DPID == "20") return else activity.goChat()
            "3" -> if (orderDetailBean.DPID == "20") return else activity.goHistory()
            else -> return
        }
    }
}
