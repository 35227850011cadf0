/*
 * Handles the amount chosen in the invitation dialog. Zero sends a plain invitation text; any
 * other amount is checked against the fragment's minimum and, if high enough, sent as a text
 * message that carries the amount.
 */
package com.lorraro.providence.easeui.ui

import com.blankj.utilcode.util.ToastUtils
import com.hyphenate.chat.EMMessage

internal class InviteAppreciateAmountAnswer(private val parent: MasterChatMenuItemClick) : (Int) -> Unit {
    override fun invoke(it: Int) {
        // 0 sends an invitation without a fixed amount.
        if (it == 0) {//邀请赞赏
            parent.parent.parent.fragment.sendTextMessageNew("发送了邀请赞赏消息", hashMapOf("messageType" to "6"))
        } else {//直接赞赏金额
            // Throws if checkBean is null; an amount below the minimum only shows
            // minrewardDescribe.
            if (it < parent.parent.parent.fragment.checkBean!!.miniMinrewardAmount) {
                ToastUtils.showShort(parent.parent.parent.fragment.checkBean?.minrewardDescribe)
            } else {
                // E.g. with a minimum of 10, an amount of 20 builds the text 发送了邀请赞赏20元消息
                // addressed to the chat user.
                val sendMessage = EMMessage.createTxtSendMessage(
                        "发送了邀请赞赏${it}元消息",
                        parent.parent.parent.fragment.toChatUsername
                )
                // Both branches tag messageType 6.
                sendMessage.setAttribute("messageType", "6")
                // Stored as an Int attribute, unlike messageType, which is a string.
                sendMessage.setAttribute("customAmount", it)
                parent.parent.parent.fragment.sendMessage(sendMessage)
            }
        }
    }
}
