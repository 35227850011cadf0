/*
 * Runs one chat search off the main thread for AdminOnlySearchChat. It collects the local
 * conversations that have messages and orders them newest first through the activity's sort
 * method. It then drops the admin, own, record-account and chat-room conversations. Each remaining
 * conversation has up to 900 loaded messages scanned for text bodies containing ssStr. Every
 * conversation with at least one hit becomes an AdminOnlySearchBean in resultList, keeping the
 * newest-first order. The list is handed to the activity's controller on the UI thread after the
 * loading indicator is hidden.
 */
package com.lorraro.providence.ui.activity

import android.util.Pair
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMTextMessageBody
import com.lorraro.providence.MyConstants
import com.lorraro.providence.entity.AdminOnlySearchBean
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.getG_UID
import com.lorraro.providence.ext.hideLoading2
import com.lorraro.providence.util.findHxUserFirstData

class SearchTextListenerRunnable(
        private val activity: AdminOnlySearchChat,
        private val ssStr: String,
        private val resultList: ArrayList<AdminOnlySearchBean>
) : Runnable {

    override fun run() {
        // 获取到的本地会话列表
        val conversations = EMClient.getInstance().chatManager().allConversations
        // 得到最新消息列表
        val sortList =
                mutableListOf<android.util.Pair<Long?, EMConversation>>()
        // Iterates while holding the map's lock, so other code synchronizing on the same map
        // cannot change it mid-loop.
        synchronized(conversations) {
            for (conversation in conversations.values) {
                // Skipping empty conversations means lastMessage is read here and below only where
                // a message exists.
                if (conversation.allMessages.size != 0) {
                    sortList.add(Pair<Long?, EMConversation>(conversation.lastMessage.msgTime, conversation))
                }
            }
        }
        // A failed sort is only logged, and the search continues with the list in map order.
        try {
            activity.sortConversationByLastChatTime(sortList)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        val list = ArrayList<EMConversation>()
        // 排除管理员、自己、记录账号以及聊天室的会话
        val myUserId = getG_UID(activity)
        for (sortItem in sortList) {
            val conversation = sortItem.second
            val isChatRoom = (conversation.lastMessage.chatType == EMMessage.ChatType.ChatRoom)
            val adminId = MyConstants.ADMIN
            val recordUserId = MyConstants.RECORD_CLASS_USERNAME
            // Only the comparison with the own user id ignores case, so "ABC" and "abc" both count
            // as self; the admin and record ids must match exactly.
            if ((conversation?.conversationId() != adminId )
                    && conversation?.conversationId()?.toLowerCase() != myUserId?.toLowerCase()
                    && conversation?.conversationId() != recordUserId
                    && !isChatRoom
            ) {
                list.add(conversation)
            }
        }
        for (conversation in list) {
            // The user lookup may return null, leaving userName and avatar null on the bean.
            val user = findHxUserFirstData(activity, userId = conversation.conversationId())
            val searchBean = AdminOnlySearchBean()
            searchBean.userId = conversation.conversationId()
            searchBean.userName = user?.name
            searchBean.avatar = user?.avatar?.fullImageUrl()
            searchBean.ssText = ssStr
            searchBean.messages = ArrayList()
            val sendStr = ""
            // Only the messages this call returns, at most 900, are searched; older ones in the
            // conversation are never examined.
            var messages: List<EMMessage>? = conversation.loadMoreMsgFromDB(sendStr,900)
            messages?.let {
                for (message in it) {
                    // 只搜索文本消息
                    if (message.type == EMMessage.Type.TXT) {
                        // The cast holds because only TXT messages reach it.
                        val body = message.body as EMTextMessageBody
                        val msgBody = body.message
                        // The match is a case-sensitive substring test on the full message text.
                        if (msgBody.contains(ssStr)) {
                            val searchBeanMessages = searchBean.messages

                            searchBeanMessages?.let {
                                val msgBean = AdminOnlySearchBean.AdminOnlySearchMsgBean()
                                msgBean.msg = msgBody
                                msgBean.msgId = message?.msgId
                                searchBeanMessages.add(msgBean)
                            }
                        }

                    }

                }
            }

            val searchBeanMessages = searchBean.messages
            val size = searchBeanMessages?.size ?: 0
            if (size > 0) {
                val allMessages = messages
                // The time of the last matching message.
                searchBean.msgTime = allMessages?.lastOrNull { it.msgId == searchBeanMessages?.last()?.msgId }?.msgTime
            }
            // No hits skips the conversation. One hit shows that message's text, while more show a
            // count, e.g. four hits give "4条相关聊天记录".
            if (size == 0) {
                continue
            } else if (size == 1) {
                // 如果结果大小为1直接显示聊天的内容
                searchBean.searchResultStr = searchBean.messages?.get(0)?.msg ?: ""
                resultList.add(searchBean)
            } else {
                searchBean.searchResultStr = "${size}条相关聊天记录"
                resultList.add(searchBean)
            }
        }

        // Views must be touched on the main thread, so hiding the loading indicator and publishing
        // results are posted there together.
        activity.runOnUiThread {
            activity.hideLoading2()
            activity.controller.setData(resultList)
        }

    }
}
