/*
 * Handles a choice in the conversation long-press menu by position: 0 toggles pinning by rewriting
 * the conversation's extField, 1 switches the fragment into batch deletion, and 2 opens a dialog
 * for the partner's uid.
 */
package com.lorraro.providence.easeui.ui

import android.content.DialogInterface
import com.blankj.utilcode.util.GsonUtils
import com.hyphenate.chat.EMConversation
import com.lorraro.providence.entity.ConversationExtBean
import com.lorraro.providence.ext.IS_MASTER
import com.lorraro.providence.util.HXUser
import kotlin.jvm.internal.Ref

class EaseConversationListItemClickListener(
    private val fragment: EaseConversationListFragment,
    private val user: HXUser?,
    private val extBean: Ref.ObjectRef<ConversationExtBean?>,
    private val bean: EMConversation
) : DialogInterface.OnClickListener{
    override fun onClick(di: DialogInterface, i: Int) {
        when (i) {
            0 -> if (extBean.element != null && extBean.element!!.isTop == true) {
                // The extField is replaced with JSON holding only isTop, so any other fields
                // stored there are dropped; refresh then redraws the list.
                bean.extField = GsonUtils.toJson(ConversationExtBean().apply { isTop = false })
                fragment.refresh()
            } else {
                bean.extField = GsonUtils.toJson(ConversationExtBean().apply { isTop = true })
                fragment.refresh()
            }
            1 -> {
                fragment.switchBatchDeletion(true)
            }
            2 -> {
                // Falls back to the conversation id when no user record was found; masters and
                // other users get different dialogs.
                val uid = user?.uid ?: bean.conversationId()
                if (fragment.IS_MASTER) {
                    fragment.startCommonDialog(uid)
                } else {
                    fragment.startCommonDialogU(uid)
                }
            }
        }
    }

}
