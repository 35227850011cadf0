/*
 * Routes taps and long-presses on the chat message rows of an EaseChatFragment. Avatar taps open
 * master, order or user-info screens depending on role and audit state, and a resend runs only
 * after a confirmation dialog. A bubble long-press builds a popup menu whose item ids (1 copy, 2
 * quote, 3 recall, 4 forward) are handled inline or passed to onMenuClick. A recall is requested
 * from the SDK, after which a local notice message is saved. Long-presses and bubble taps are also
 * forwarded to the optional chatFragmentHelper.
 */
package com.lorraro.providence.easeui.ui

import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu

import com.blankj.utilcode.util.ToastUtils
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMMessage
import com.lorraro.providence.MyConstants
import com.lorraro.providence.dialog.CommonDialog
import com.lorraro.providence.easeui.widget.EaseChatMessageList
import com.lorraro.providence.ext.IS_MASTER
import com.lorraro.providence.ext.IS_USER
import com.lorraro.providence.ext.G_UID
import com.lorraro.providence.ext.needAudit
import com.lorraro.providence.ext.startMasterActivity
import com.lorraro.providence.ext.startConfirmOrderActivity
import com.lorraro.providence.ext.startEaseMasterLookUserInfoActivity
import com.lorraro.providence.ui.activity.SelectSenderActivity
import com.lorraro.providence.util.ClipboardUtils

class MessageItemClickListener(
        private val fragment: EaseChatFragment
) : EaseChatMessageList.MessageListItemClickListener {
    override fun onUserAvatarClick(username: String) {
        // Avatar taps do nothing while audit is needed or when the fragment has an admin.
        if (needAudit()) {
            return
        }
        if (fragment.hasAdmin) {
            return
        }
        if (IS_USER) {
            // Tapping one's own avatar does nothing; G_UID is lowercased before the comparison, so
            // a G_UID of "AbC" matches the username "abc".
            if (username != G_UID?.toLowerCase()) {
                if (!needAudit()) {
                    fragment.robChannelSet()
                    // Opens the master screen for the order's uinfo UID, or with an empty id when
                    // the order details are not loaded.
                    startMasterActivity(fragment.mActivity, fragment.checkBean?.uinfo?.UID ?: "")
                } else {
                    startConfirmOrderActivity(fragment.requireContext(), MyConstants.AUDIT_DEFAULT_DPID, fragment.toChatUsername ?: "")
                }
            }
        } else {
            if (username != G_UID?.toLowerCase()) {
                // Roles other than user see the chat partner's info screen for the fragment's
                // current doid.
                startEaseMasterLookUserInfoActivity(fragment.mActivity, fragment.doid)
            }
        }
    }

    override fun onResendClick(message: EMMessage): Boolean {
        val commonDialog = CommonDialog.getInstance()
        commonDialog.showInActivity(fragment.mActivity)
        commonDialog.title("确认重发该信息？")
        commonDialog.setOnClick {
            // Only the dialog result -1 triggers a resend; the status is reset to CREATE first,
            // and the message is sent only while a conversation is open.
            if (it == -1) {
                message.status = EMMessage.Status.CREATE
                val conversation = fragment.conversation
                if (conversation != null) {
                    EMClient.getInstance().chatManager().sendMessage(message)
                }
                fragment.refreshList()
            }
        }
        // Returns immediately; the resend itself happens later, when the dialog reports the
        // choice.
        return true
    }

    override fun onUserAvatarLongClick(username: String) {
        if (fragment.chatFragmentHelper != null) {
            fragment.chatFragmentHelper?.onAvatarLongClick(username)
        }
    }

    override fun onBubbleLongClick(view: View, message: EMMessage) {
        // Records the message on the fragment as contextMenuMessage, then opens the popup with
        // empty text, which leaves out the forward and copy items.
        fragment.contextMenuMessage = message
        if (fragment.chatFragmentHelper != null) {
            fragment.chatFragmentHelper?.onMessageBubbleLongClick(message)
        }
        this.onTextBubbleLongClick(view, message, "")
    }

    private fun isCanRetract(message: EMMessage): Boolean {
        val now = System.currentTimeMillis()
        // The recall window is 100,000 ms: a message sent 90 s ago gives 90000 ≤ 100000 and can be
        // recalled, while one sent 120 s ago cannot.
        return now - message.msgTime <= 100000
    }

    override fun onTextBubbleLongClick(view: View, message: EMMessage, finalMsg: String) {
        val messageType = message.getStringAttribute("messageType", "")
        val copy = {
            if (!TextUtils.isEmpty(finalMsg)) {
                ClipboardUtils.copyText(finalMsg)
                ToastUtils.showShort("已复制")
            }
        }
        // When the input menu is absent or hidden, no popup is shown; the text is copied straight
        // away and a toast appears.
        if (fragment.inputMenu == null || fragment.inputMenu!!.visibility != View.VISIBLE) {
            ClipboardUtils.copyText(finalMsg)
            ToastUtils.showShort("已复制")
            return
        }
        val popupMenu = PopupMenu(fragment.requireContext(), view)
        // The PopupMenu gravity setter exists only from API 23 (M).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            popupMenu.gravity = Gravity.CENTER
        }
        // Forward (id 4, masters only) and copy (id 1) need text, while quote (id 2) is always
        // offered.
        if (!TextUtils.isEmpty(finalMsg)) {
            if (IS_MASTER) {
                popupMenu.menu.add(Menu.NONE, 4, Menu.NONE, "转发")
            }
            popupMenu.menu.add(Menu.NONE, 1, Menu.NONE, "复制")
        }
        popupMenu.menu.add(Menu.NONE, 2, Menu.NONE, "引用")
        // Messages that carry a messageType attribute never offer recall; other messages offer it
        // (id 3) only when sent by this side within the recall window.
        if (messageType.isNotEmpty()) {
        } else if (message.direct() == EMMessage.Direct.SEND && isCanRetract(message)) {
            popupMenu.menu.add(Menu.NONE, 3, Menu.NONE, "撤销")
        }
        popupMenu.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem): Boolean {
                // Forward opens SelectSenderActivity with the message id under request code 7,
                // then falls through to onMenuClick, which has no branch for id 4.
                if (item.itemId == 4) {
                    val intent = Intent(fragment.activity, SelectSenderActivity::class.java)
                    intent.putExtra("forward_msg_id", message.msgId)
                    fragment.startActivityForResult(intent, 7)
                }
                // Copy is handled here and returns; every other id goes to onMenuClick.
                if (item.itemId == 1) {
                    Log.e("xxxxx", finalMsg)
                    ClipboardUtils.copyText(finalMsg)
                    ToastUtils.showShort("已复制")
                    return true
                } else {
                    onMenuClick(item.itemId, message)
                }
                return true
            }
        })
        popupMenu.show()
    }

    override fun onBubbleClick(message: EMMessage): Boolean {
        if (fragment.chatFragmentHelper != null) {
            // Delegates to the helper's answer, and returns false when there is no helper.
            return fragment.chatFragmentHelper?.onMessageBubbleClick(message) ?: false
        }
        return false
    }

    override fun onMenuClick(menuId: Int, message: EMMessage?) {
        if (message != null) {
            // With a null message every menu id is a no-op; id 2 puts the input bar into quote
            // mode for this message.
            if (menuId == 2) {
                //引用
                fragment.inputPrimary?.showReferenceModel(message)
            }
            if (menuId == 3) {
                EMClient.getInstance().chatManager().asyncRecallMessage(message, object : EMCallBack {
                    // After a successful recall, the original is marked "revoke" and saved again,
                    // and a local notice is saved that carries the sender's Nick, status "infomsg"
                    // and the nick under RECALLNICK.
                    override fun onSuccess() {
                        message.setAttribute("messageStatus", "revoke")
                        EMClient.getInstance().chatManager().saveMessage(message)
                        val infoMsg = fragment.createSentTextMsg("${message.getStringAttribute("Nick", "")}撤回了一条消息")
                        infoMsg.setAttribute(MyConstants.Key.MESSAGE_STATUS, "infomsg")
                        infoMsg.setAttribute(MyConstants.Key.RECALLNICK, message.getStringAttribute("Nick", ""))
                        EMClient.getInstance().chatManager().saveMessage(infoMsg)
                        fragment.refreshList()
                    }

                    override fun onProgress(progress: Int, status: String) {
                    }

                    override fun onError(error: Int, errorMsg: String) {
                    }
                })
            }
        }
    }

    override fun onMessageInProgress(message: EMMessage) {
        // Attaches the fragment's status callback so that progress on this message reaches the
        // fragment.
        message.setMessageStatusCallback(fragment.messageStatusCallback)
    }

}
