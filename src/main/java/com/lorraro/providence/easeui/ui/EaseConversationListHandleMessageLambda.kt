/*
 * Passes new conversations to the controller only when at least INTERVAL_TIME has passed since
 * lastClickTime; otherwise the update is dropped.
 */
package com.lorraro.providence.easeui.ui

import com.hyphenate.chat.EMConversation

class EaseConversationListHandleMessageLambda(private val fragment: EaseConversationListFragment): (List<EMConversation>) -> Unit {
    override fun invoke(it: List<EMConversation>) {
        if (System.currentTimeMillis() - fragment.lastClickTime >= fragment.INTERVAL_TIME) {
            fragment.controller.setData(it)
        }
    }
}
