/*
 * Dispatches integer action codes from the conversation list to the matching behaviour: opening
 * chat, search, notification, remark, offer or order screens, requesting user info, switching the
 * list filter, or showing a long-press menu for a conversation. Codes 3, 4 and 6 use the IS_ADMIN
 * and IS_MASTER role checks on the fragment to choose what to show. Code 6 builds a menu whose
 * positions are read by EaseConversationListItemClickListener, so the entry order here must stay
 * aligned with the indexes 0, 1 and 2 handled there.
 */
package com.lorraro.providence.easeui.ui

import android.app.AlertDialog
import android.content.Intent
import android.os.Build
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPStaticUtils
import com.hyphenate.chat.EMConversation
import com.lorraro.providence.MyConstants
import com.lorraro.providence.R
import com.lorraro.providence.entity.ConversationExtBean
import com.lorraro.providence.ext.IS_ADMIN
import com.lorraro.providence.ext.IS_MASTER
import com.lorraro.providence.ext.startAdminOnlyRemarkActivity
import com.lorraro.providence.ext.startChatActivity
import com.lorraro.providence.ext.startOrderListActivity
import com.lorraro.providence.ext.startSpecialOfferActivity
import com.lorraro.providence.ui.activity.AdminSearchUserActivity
import com.lorraro.providence.ui.activity.InsideAdminMessageListActivity
import com.lorraro.providence.ui.activity.SysNotificationActivity
import com.lorraro.providence.util.findHxUserFirstData
import kotlin.jvm.internal.Ref

class EaseConversationListInitViewLambda(private val fragment: EaseConversationListFragment) : (Int, EMConversation?) -> Unit {
    override fun invoke(it: Int, item: EMConversation?) {
        when (it) {
            // A null item does nothing, and any exception thrown while starting the chat is caught
            // and ignored.
            0 -> {
                if (item != null) {
                    try {
                        fragment.startChatActivity(
                            fragment.mActivity,
                            item.conversationId()
                        )
                    } catch (e: Exception) {
                    }

                }
            }
            1 -> {
                if (item != null) {
                    // Requests user info for this single conversation id under the uids key; a
                    // null id is sent as an empty string.
                    val map = hashMapOf<String, String>()
                    val str = item.conversationId() ?: ""
                    map["uids"] = str
                    fragment.messageViewModel.getUserInfos(map)
                }
            }
            2 -> {
                ActivityUtils.startActivity(Intent(fragment.mActivity, AdminSearchUserActivity::class.java))
            }
            3 -> {
                if (fragment.IS_ADMIN()) {
                    ActivityUtils.startActivity(InsideAdminMessageListActivity::class.java)
                } else {
                    ActivityUtils.startActivity(SysNotificationActivity::class.java)
                }
            }
            4 -> {
                if (fragment.IS_ADMIN() || fragment.IS_MASTER) {
                    fragment.startAdminOnlyRemarkActivity(fragment.mActivity)
                } else {
                    fragment.startSpecialOfferActivity(fragment.mActivity)
                }
            }
            5 -> {
                // Opens a chat with the fixed MyConstants.ADMIN id whatever the item is.
                fragment.startChatActivity(
                    fragment.mActivity,
                    MyConstants.ADMIN
                )
            }
            6 -> {
                if (item != null) {
                    val cid = item.conversationId()
                    // No menu is shown for the conversation with this fixed id or for the admin
                    // conversation.
                    if (item.conversationId() == "ztm5c18d2ba965f7") return@invoke
                    if (item.conversationId() == MyConstants.ADMIN) return@invoke
                    var extBean: ConversationExtBean? = null
                    var array = arrayOf<CharSequence>("删除")
                    extBean = GsonUtils.fromJson(
                        item.extField,
                        ConversationExtBean::class.java
                    )
                    // The first entry toggles pinning, so its label follows the current isTop
                    // value; anything other than true counts as not pinned.
                    if (extBean != null && extBean.isTop == true) {
                        array = arrayOf("取消置顶", "删除")
                    } else {
                        array = arrayOf("置顶", "删除")
                    }
                    //setItems设置弹框
                    val grade: Int = SPStaticUtils.getInt("UserGrade")
                    // Masters and users whose stored UserGrade is 6 or more get a third entry; for
                    // example a pinned conversation at grade 6 gives unpin, delete and block, in
                    // that order.
                    if (fragment.IS_MASTER || grade >= 6) {
                        if (extBean != null && extBean.isTop == true) {
                            array = arrayOf("取消置顶", "删除", "拉黑")
                        } else {
                            array = arrayOf("置顶", "删除", "拉黑")
                        }
                    }
                    // Admins keep only the first entry, the pin toggle; the three-entry list above
                    // would shrink to just the unpin entry.
                    if (fragment.IS_ADMIN()) {
                        array = arrayOf(array[0])
                    }
                    val builder = if (Build.VERSION.SDK_INT >= 21) {
                        AlertDialog.Builder(fragment.mActivity, R.style.Theme_AppCompat_Light_Dialog_Alert)
                    } else {
                        AlertDialog.Builder(fragment.mActivity)
                    }
                    // The title names the partner only when a locally stored user record exists
                    // for the conversation id; otherwise the dialog has no title.
                    val user = fragment.findHxUserFirstData(item.conversationId())
                    if (user != null) {
                        builder.setTitle("与【${user.name}】的会话")
                    }
                    // The parsed ext data is wrapped in an ObjectRef, and the click listener reads
                    // it through element to decide which way to toggle.
                    val finalExtBean: Ref.ObjectRef<ConversationExtBean?> = Ref.ObjectRef<ConversationExtBean?>().apply {
                        element = extBean
                    }
                    builder.setItems(array, EaseConversationListItemClickListener(fragment, user, finalExtBean, item))
                    builder.show()
                }
            }
            7 -> {
                fragment.startOrderListActivity(
                    fragment.mActivity,
                    3
                )
            }

            11 -> {
                // Codes 11 to 14 set Point to 1 through 4 and reload the list; for example code 13
                // sets Point to 3 before refresh.
                fragment.Point = 1
                fragment.refresh()
            }
            12 -> {
                fragment.Point = 2
                fragment.refresh()
            }
            13 -> {
                fragment.Point = 3
                fragment.refresh()
            }
            14 -> {
                fragment.Point = 4
                fragment.refresh()
            }
        }
    }
}
