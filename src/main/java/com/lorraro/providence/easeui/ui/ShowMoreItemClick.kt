/*
 * Carries out a tap on an entry of the "more" dialog, choosing the action by the type code set in
 * ShowMoreBtnWithAdmin. Most codes open admin-only screens for toChatUsername. Others copy and
 * dial a phone number, ask the peer's device for its info, toggle pinning, invite the user online,
 * or open dialogs for reassigning or gifting orders. A code with no branch does nothing.
 */
package com.lorraro.providence.easeui.ui

import com.blankj.utilcode.util.PhoneUtils
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMCmdMessageBody
import com.hyphenate.chat.EMMessage
import com.lorraro.providence.dialog.ChatZhuandanDialog
import com.lorraro.providence.dialog.GiftOrderDialog
import com.lorraro.providence.entity.ItemBean
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.startAdminOnlyAftersaleOrderActivity
import com.lorraro.providence.ext.startAdminOnlyGoodsOrderActivity
import com.lorraro.providence.ext.startAdminOnlySubmitResultsActivity
import com.lorraro.providence.util.ClipboardUtils

import java.util.HashMap

internal class ShowMoreItemClick(private val fragment: EaseChatFragment) : ((Int, ItemBean)->Unit) {
    override fun invoke(position: Int, itemBean: ItemBean) {
        when (itemBean.type) {
            // Types 0 and 1 open the same screen and differ only in the boolean passed.
            0 -> {
                startAdminOnlyAftersaleOrderActivity(fragment, fragment.mActivity, fragment.toChatUsername, false, "adminReturn", "")
            }
            1 -> {
                startAdminOnlyAftersaleOrderActivity(fragment, fragment.mActivity, fragment.toChatUsername, true, "adminReturn", "")
            }
            2 -> {
                //复制
                val phoneNumBean = fragment.virtualTelephoneBean
                // The clipboard and the dialer get realPhone, except when heIsUser is true and
                // cellPhone is not empty, in which case they get cellPhone, the number shown.
                if (phoneNumBean != null) {
                    var phoneNumberUsed = phoneNumBean.realPhone
                    if (!fragment.heIsUser) { //显示虚拟号
                        // Here the toast shows realPhone, which is also what gets copied and
                        // dialled.
                        fragment.showShortMsg("复制成功：${phoneNumBean.realPhone}")
                    } else { //显示真实号码
                        val userBean = fragment.checkBean
                        // This is the same choice ShowMoreBtnWithAdmin makes for the label, so the
                        // copied number matches the text the user saw. If checkBean or fromInfo is
                        // null, the safe calls make the condition true, and realPhone is used.
                        val phoneNumberShow = if (userBean?.fromInfo?.cellPhone.isNullOrEmpty()) {
                            phoneNumBean.realPhone
                        } else {
                            userBean?.fromInfo?.cellPhone ?: ""
                        }
                        phoneNumberUsed = phoneNumberShow
                        fragment.showShortMsg("复制成功：$phoneNumberShow")
                    }
                    ClipboardUtils.copyText(phoneNumberUsed)
                    // The number is copied first and then handed to the dialer. A null number is
                    // dialled as an empty string.
                    PhoneUtils.dial(phoneNumberUsed ?: "")
                }
            }
            // Sends a command message rather than a visible chat message. deliverOnlineOnly(true)
            // means it reaches the peer only while they are connected, which is why the toast
            // warns that offline users yield no device info. No reply is awaited here.
            4 -> {
                fragment.showShortMsg("拉取中...\n用户离线将无法获取设备信息")
                val message: EMMessage = EMMessage.createSendMessage(EMMessage.Type.CMD)
                val cmdBody = EMCmdMessageBody("getUserDeviceInfo")
                cmdBody.deliverOnlineOnly(true)
                message.addBody(cmdBody)
                message.to = fragment.toChatUsername
                EMClient.getInstance().chatManager().sendMessage(message)
            }
            3 -> {
                startAdminOnlySubmitResultsActivity(fragment, fragment.mActivity, fragment.toChatUsername)
            }
            5 -> {
                startAdminOnlyGoodsOrderActivity(fragment, fragment.mActivity, fragment.toChatUsername, "adminReturn")
            }
            6 -> {
                // If there is no conversation, an empty id is passed.
                fragment.messageViewModel.rushOnLine(fragment.conversation?.conversationId() ?: "")
            }
            9 -> {
                fragment.setChatTop()
            }
            8 -> {
                val mDialog =
                    ChatZhuandanDialog.getInstance()
                mDialog.showInFragment(fragment)
                // Only index 0 triggers a request. It sends the typed text as otherCellPhone
                // together with toChatUsername as uid, with null values replaced by empty strings.
                // If orderDetailViewModel is null, the request is skipped.
                mDialog.setOnClick { index: Int, text: String? ->
                    when (index) {
                        0 -> {
                            val map = HashMap<String, String>()
                            map.put("otherCellPhone", text ?: "")
                            map.put("uid", fragment.toChatUsername ?: "")
                            fragment.orderDetailViewModel?.userAccountReplace(map)
                        }
                    }
                }
            }
            7 -> {
                // The gift dialog gets the conversation id, or an empty string when no
                // conversation is loaded.
                GiftOrderDialog.getInstance(fragment, fragment.conversation?.conversationId() ?: "").show()
            }
        }
    }
}
