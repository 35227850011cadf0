/*
 * When invoked, a user is first shown the delay-chat way dialog, while anyone else applies
 * directly.
 */
package com.lorraro.providence.ui.activity

import com.lorraro.providence.ext.IS_USER

internal class OrderDetailDelayChatAction(private val activity: OrderDetailActivity) : Function0<Unit> {
    override fun invoke() {
        if (activity.IS_USER) {
            activity.showDelayChatWayDialog()
        } else {
            activity.realApplyDelayChat()
        }
    }
}
