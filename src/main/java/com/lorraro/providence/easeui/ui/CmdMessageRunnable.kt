/*
 * Reacts to one incoming command message, choosing a branch by the body's action string. The first
 * matching branch of the when wins, and every branch except confirmContinueAction also requires
 * the sender to be the fragment's current chat partner. Depending on the action, it changes the
 * title bar, patches a stored message's status, records a flag, re-checks the order, saves a local
 * text message, or deletes HXUser rows from Realm and adjusts the layout by role.
 */
package com.lorraro.providence.easeui.ui

import android.text.TextUtils
import androidx.constraintlayout.widget.ConstraintLayout

import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMCmdMessageBody
import com.hyphenate.chat.EMMessage
import com.lorraro.providence.R
import com.lorraro.providence.db.db.RealmConfigStore
import com.lorraro.providence.db.db.realm
import com.lorraro.providence.db.db.transaction
import com.lorraro.providence.ext.IS_ADMIN
import com.lorraro.providence.ext.IS_MASTER
import com.lorraro.providence.ext.IS_USER
import com.lorraro.providence.ext.gone
import com.lorraro.providence.util.HXUser
import com.lorraro.providence.util.saveKeyTrue

import io.realm.Realm

class CmdMessageRunnable(private val fragment: EaseChatFragment, private val msg: EMMessage, private val body: EMCmdMessageBody) : Runnable {
    override fun run() {
        when {
            "TypingBegin" == body.action() //显示对方正在输入
                    && msg.from == fragment.toChatUsername ->
                fragment.titleBar.title = fragment.getString(R.string.alert_during_typing)
            "TypingEnd" == body.action() //取消显示对方正在输入
                    && msg.from == fragment.toChatUsername ->
                fragment.titleBar.title = fragment.toChatUsername

            "agreeDate" == body.action()
                    && msg.from == fragment.toChatUsername -> {
                // nothing to do
            }


            "cancelOrderAction" == body.action() && msg.from == fragment.toChatUsername ->{
                try {
                    val msgId = msg.getStringAttribute("msgId")
                    // With a missing or empty msgId there is no message to patch, so run() ends
                    // here.
                    if (TextUtils.isEmpty(msgId)) return
                    // The status defaults to "1" both when the attribute is absent and when the
                    // lookup yields null.
                    val messageStatus = msg.getStringAttribute("messageStatus", "1") ?: "1"

                    // The target is looked up in the open conversation, and its messageStatus is
                    // overwritten with the sender's value before the list is redrawn.
                    val attributeTo = fragment.conversation?.getMessage(msgId, true)
                    attributeTo?.setAttribute("messageStatus",messageStatus)
                    fragment.conversation?.updateMessage(attributeTo)
                    fragment.refreshList()
                } catch (e: Exception) {
                }
            }

            "continueChat" == body.action() && msg.from == fragment.toChatUsername -> {
                val doid = msg.getStringAttribute("doid", "")
                // The flag key is the prefix followed by the doid, so doid "42" gives the key
                // "userenter42".
                fragment.saveKeyTrue("userenter" + doid)
                fragment.receiveMasterEnterAction()
            }

            "refresh" == body.action() && msg.from == fragment.toChatUsername -> {
                fragment.checkOrderChat()
            }

            "sendDeviceInfo" == body.action() && fragment.IS_ADMIN() && msg.from == fragment.toChatUsername -> {
                val extraDeviceInfo = msg.getStringAttribute("extraDeviceInfo", "") ?: ""
                if (extraDeviceInfo != "") {
                    val infoMsg = fragment.createSentTextMsg(extraDeviceInfo)
                    EMClient.getInstance().chatManager().saveMessage(infoMsg)
                    fragment.refreshList()
                }
            }
            "confirmContinueAction" == body.action() -> {
                val action = msg.getStringAttribute("action", "")
                if (fragment.IS_USER && action == "user") {
                    // On the user side, the master's enter-prompt layout is hidden before the
                    // stored rows are removed.
                    fragment.view!!.findViewById<ConstraintLayout>(R.id.re_master_send_enter_layout).gone()
                    val config = RealmConfigStore.fetchConfiguration(HXUser::class.java)
                    // Uses the Realm configuration registered for HXUser when one exists,
                    // otherwise the default Realm.
                    val db = config?.let { realm(it) } ?: Realm.getDefaultInstance()
                    // Inside one transaction, deletes every HXUser row whose doid equals the
                    // fragment's current doid.
                    db.transaction {
                        where(HXUser::class.java).equalTo("doid", fragment.doid).findAll().deleteAllFromRealm()
                    }
                }
                if (fragment.IS_MASTER && action == "master") {
                    val config = RealmConfigStore.fetchConfiguration(HXUser::class.java)
                    val db = config?.let { realm(it) } ?: Realm.getDefaultInstance()
                    db.transaction {
                        where(HXUser::class.java).equalTo("doid", fragment.doid).findAll().deleteAllFromRealm()

                    }
                    // On the master side, the same rows are deleted and then the float item is
                    // registered again.
                    fragment.registerFloatItem()
                }
            }
        }
    }
}
