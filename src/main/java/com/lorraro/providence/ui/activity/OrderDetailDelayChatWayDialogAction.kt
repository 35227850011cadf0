/*
 * Handles the option picked in the delay-chat way dialog. Index 0 applies for delay chat, first
 * asking for confirmation with rankTitle when it is non-empty. Any other index creates a renewal
 * order, first confirming the price when delayedPrice is known.
 */
package com.lorraro.providence.ui.activity

import com.lorraro.providence.dialog.CommonDialog
import com.lorraro.providence.entity.ItemBean

internal class OrderDetailDelayChatWayDialogAction(private val activity: OrderDetailActivity) : Function2<Int, ItemBean, Unit> {
    override fun invoke(i: Int, data: ItemBean) {
        if (i == 0) {
            if (activity.orderDetailBean?.rankTitle != null && activity.orderDetailBean?.rankTitle!!.isNotEmpty()) {
                val dialog = CommonDialog.getInstance()
                dialog.showInActivity(activity)
                dialog.title(activity.orderDetailBean?.rankTitle!!)
                dialog.cancelable(false)
                dialog.enterText("确定")
                dialog.cancelText("取消")
                // The apply runs only when the dialog callback reports 0, so any other button
                // leaves the order unchanged.
                dialog.setOnClick { if (it == 0) activity.realApplyDelayChat() }
            } else activity.realApplyDelayChat()
        } else {
            // Without a known price there is nothing to confirm, so the renewal order is created
            // at once with the same parameters.
            if (activity.orderDetailBean != null && activity.orderDetailBean?.delayedPrice != null) {
                val dialog = CommonDialog.getInstance()
                dialog.showInActivity(activity)
                dialog.title("付费 ${activity.orderDetailBean!!.delayedPrice}元，将立即开通延时沟通")
                dialog.cancelable(false)
                dialog.enterText("确定")
                dialog.cancelText("取消")
                dialog.setOnClick {
                    if (it == 0) {
                        // The request always asks for duration "120" and type "2", and a missing
                        // doid is sent as an empty string.
                        activity.one2oneViewModel.createVoiceChatOrderRenewals(
                                mapOf(
                                        "duration" to "120",
                                        "type" to "2", "doid" to (activity.doid ?: "")
                                )
                        )
                    }
                }
            } else activity.one2oneViewModel.createVoiceChatOrderRenewals(
                    mapOf(
                            "duration" to "120",
                            "type" to "2", "doid" to (activity.doid ?: "")
                    )
            )
        }
    }
}
