/*
 * Lets the user pick one-to-one chat conversations to forward a message to, then returns the
 * chosen conversation ids and the message id to the calling screen. initViews reads the message
 * id, wires the confirm button, attaches the Epoxy controller and calls refresh(). refresh() posts
 * MSG_REFRESH to the handler, which calls loadConversationListAsync. That method builds a filtered
 * list, newest first, on a background thread and hands it to controller.data. On confirm, the
 * checkbox map and data list are read back from the controller, so a list must have been loaded
 * first.
 */
package com.lorraro.providence.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMMessage
import com.lorraro.providence.MyConstants
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.entity.UserInfoBeanNew
import com.lorraro.providence.epoxy.controller.ConversationRelayController
import com.lorraro.providence.ext.IS_ADMIN
import com.lorraro.providence.ext.getG_UID
import com.lorraro.providence.ext.getIS_MASTER
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.startChatActivity
import com.lorraro.providence.ext.visible
import com.lorraro.providence.mvvm.vm.MessageViewModel
import com.lorraro.providence.util.ClickIntervalUtil
import com.lorraro.providence.util.findHxUserFirstData
import com.lorraro.providence.view.MyEpoxyRecyclerView
import com.lorraro.providence.view.MyTextView
import java.util.Collections

class SelectSenderActivity : BaseVmActivity<MessageViewModel>() {

    //对话的超过时间戳，这是时间 20天
    val CONVERSATION_TIME_OUT = 20 * 24 * 3600 * 1000L
    var type: Int = 1
    val SAVE_MASTER_CHAT_COUNT = 2000
    var currentPage = 1
    val SAVE_ADMIN_CHAT_COUNT = 2000
    /**
     * Owns both the displayed conversation list and the per-conversation checkbox state that the
     * confirm button reads back.
     */
    val controller: ConversationRelayController by lazy { ConversationRelayController() }

    override fun getLayoutId(): Int = R.layout.activity_select_relay

    override fun initViews() {
        sTitle("转发到")
        //获取要转发的msgId
        forward_msg_id = intent.getStringExtra("forward_msg_id").toString()
        findViewById<MyTextView>(R.id.commonRightTv).visible()
        findViewById<MyTextView>(R.id.commonRightTv).text = "确定"
        findViewById<MyTextView>(R.id.commonRightTv).singleClickListener {
            //需要转发的用户
            val relayList = ArrayList<String>()
            // These are read at click time, so they reflect what the user has ticked so far.
            // data!! throws if no list has been delivered to the controller yet.
            checkBoxStatusMap = controller.checkBoxStatusMap
            conversationList = controller.data!!
            for (conversation in conversationList) {

                // Every listed conversation needs an entry in the map, because a missing entry
                // makes !! throw. The Boolean in the Pair is the ticked state.
                val status = checkBoxStatusMap[conversation.conversationId()]?.second!!
                if (status) {
                    relayList.add(conversation.conversationId())
                }
            }
            //把选中的会话返回给上一个页面
            val intent = Intent()
            // relayList is an ArrayList<String>, so it travels as a Serializable extra for the
            // previous screen to read from the result.
            intent.putExtra("relayList", relayList)
            intent.putExtra("forward_msg_id", forward_msg_id)
            this.setResult(Activity.RESULT_OK, intent)
            finish()
        }
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(controller)
        // Result code 0 with a conversation opens that chat directly, passing forward_msg_id
        // along. Any exception from starting it is swallowed.
        controller.myBlock = { _resultCode: Int, _conversation: EMConversation? ->
            if (_resultCode == 0 && _conversation != null) {
                try {
                    startChatActivity(this, _conversation.conversationId(), null, null, null, forward_msg_id)
                } catch (e: Exception) {
                }
            }
        }

        refresh()
    }

    /**
     * Keyed by conversation id. It is replaced with the controller's map on each confirm.
     */
    var checkBoxStatusMap: Map<String, Pair<EMConversation, Boolean>> = HashMap()
    protected var conversationList: List<EMConversation> = ArrayList()
    var forward_msg_id = ""

    override fun createVm(): MessageViewModel = MessageViewModel()
    override fun onCreateV(savedInstanceState: Bundle?) {}

    override fun fetchData() {}
    /**
     * Evaluated once when the activity is constructed, then re-read on every refresh() before a
     * load is posted.
     */
    var isMeAdmin = IS_ADMIN(this)
    fun refresh() {
        isMeAdmin = IS_ADMIN(this)
        try {
            // Skipping the send while a MSG_REFRESH is still queued collapses several quick
            // refresh calls into one load.
            if (ActivityUtils.isActivityAlive(this) && !handler.hasMessages(MSG_REFRESH)) {
                handler.sendEmptyMessage(MSG_REFRESH)
            }
        } catch (e: Exception) {

        }
    }

    /**
     * A Handler built with no arguments binds to the looper of the thread that creates it. For an
     * activity field that is the main thread, so handleMessage runs there.
     */
    protected var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_REFRESH -> {
                    // The callback runs on the worker thread started inside
                    // loadConversationListAsync, so controller.data is assigned off the main
                    // thread.
                    loadConversationListAsync(
                            block = {
                                controller.data = it
                            })
                }
            }
        }
    }

    val clickIntervalUtil: ClickIntervalUtil by lazy {
        ClickIntervalUtil().apply {
            this.intervalTime = 50
        }
    }
    /**
     * Set to false while a worker thread is building the list and back to true only after the
     * result has been handed to the callback. Loads requested in between are dropped.
     */
    var loadComplete = true
    protected fun loadConversationListAsync(
            block: (List<EMConversation>) -> Unit
    ) {
        clickIntervalUtil.intervalExe(
                afterBlock = {
                    if (loadComplete) {
                        loadComplete = false
                        Thread {
                            val conversations =
                                    EMClient
                                            .getInstance()
                                            .chatManager()
                                            .allConversations
                            val sortList =
                                    mutableListOf<android.util.Pair<Long, EMConversation>>()
                            // Iterates the map under its own lock. Conversations with no messages
                            // are skipped, since each kept entry is keyed by its last message's
                            // timestamp.
                            synchronized(conversations) {
                                for (conversation in conversations.values) {
                                    if (conversation.allMessages.size != 0) {
                                        sortList.add(
                                                android.util.Pair(conversation.lastMessage.msgTime, conversation)
                                        )
                                    }
                                }
                            }
                            try {
                                // If sorting throws, the error is printed and the list keeps the
                                // map's iteration order.
                                sortConversationByLastChatTime(sortList)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            val list = mutableListOf<EMConversation>()
                            //我的id
                            val mineId = getG_UID(this)
                            var mineConversation: EMConversation? = null
                            val groupAndChatroomList = mutableListOf<EMConversation>()
                            //过滤掉群聊and聊天室
                            val is_master_ =
                                    getIS_MASTER(this)
                            sortList.forEach {
                                //这个数字表示的是对方用户的等级
                                var _temp_rank = 1
                                if (is_master_) {
                                    // Looks up cached user data under "new" plus the conversation
                                    // id and parses its avatar field as a UserInfoBeanNew JSON
                                    // object. A missing record or a non-numeric userRank leaves
                                    // the rank at 1.
                                    val hxUserFirstData = findHxUserFirstData("new${it?.second?.conversationId()}")
                                    val userRank =
                                            GsonUtils
                                                    .fromJson(hxUserFirstData?.avatar ?: "", UserInfoBeanNew::class.java)
                                                    ?.userRank?.toIntOrNull()
                                    if (userRank != null) {
                                        _temp_rank = userRank
                                    }
                                }

                                val emConversation = it.second
                                val lastMsg = emConversation.lastMessage
                                val isGroupOrChatroom =
                                        lastMsg.chatType == EMMessage.ChatType.ChatRoom || lastMsg.chatType == EMMessage.ChatType.GroupChat
                                // Keeps only private chats that are not the ADMIN account, not the
                                // current user and not RECORD_CLASS_USERNAME. The self check
                                // ignores case, so "Abc" and "abc" match.
                                if (it?.second?.conversationId() != MyConstants.ADMIN &&
                                        it?.second?.conversationId()?.toLowerCase() != mineId?.toLowerCase() &&
                                        it?.second?.conversationId() != MyConstants.RECORD_CLASS_USERNAME &&
                                        !isGroupOrChatroom
                                ) {
                                    list.add(
                                            it.second
                                    )
                                }
                                // For non-admin users, the ADMIN conversation is held back here.
                                // It was excluded above and is later inserted at the head of the
                                // list.
                                if (!isMeAdmin) {
                                    if (it?.second?.conversationId() == MyConstants.ADMIN) {
                                        mineConversation = it?.second
                                    }
                                }
                                if (isGroupOrChatroom) {
                                    groupAndChatroomList.add(it.second)
                                }
                            }
                            //把群聊与聊天室设置为已读
                            groupAndChatroomList.forEach {

                                // IS_ADMIN is queried again for each group or chatroom rather than
                                // using the isMeAdmin value captured in refresh().
                                if (!IS_ADMIN(this)) {
                                    it.markAllMessagesAsRead()
                                }
                            }
                            mineConversation?.let {
                                // Index 0 pins the ADMIN conversation above all others, regardless
                                // of its last message time.
                                list.add(0, mineConversation as EMConversation)
                            }
                            block.invoke(
                                    list
                            )

                            // Clearing the guard only after the callback means a slow controller
                            // update delays the next accepted load.
                            loadComplete = true
                        }
                                .apply {
                                    start()
                                }
                    }

                }
        )

    }

    /**
     * Sorts the list in place in descending order of last message time. With times 100 and 200,
     * the comparator returns 1 for (100, 200), so the conversation at 200 comes first. Equal times
     * compare as 0.
     */
    private fun sortConversationByLastChatTime(conversationList: List<android.util.Pair<Long, EMConversation>>) {
        Collections.sort(conversationList) { con1, con2 ->
            if (con1.first == con2.first) {
                return@sort 0
            } else if (con2.first > con1.first) {
                return@sort 1
            } else {
                return@sort -1
            }
        }
    }

    var currentInputContent = ""

    var currentUserRank = 1

    val SAVE_USER_CHAT_COUNT = 2000

    companion object {
        /**
         * The handler only acts on messages with this code. It is also the code checked with
         * hasMessages in refresh().
         */
        private const val MSG_REFRESH = 0x2
    }
}
