/*
 * Searches local chat histories as the user types and lists the matching conversations. Each text
 * change starts a new thread running SearchTextListenerRunnable with this activity, the typed text
 * and a fresh list. That runnable calls back into sortConversationByLastChatTime and then hands
 * its results to controller on the UI thread. Tapping a result splits it into one
 * AdminOnlySearchBean per matched message and opens AdminOnlySearchChatDetailActivity with that
 * list.
 */
package com.lorraro.providence.ui.activity

import android.content.Intent
import android.os.Bundle
import android.util.Pair
import com.blankj.utilcode.util.ActivityUtils
import com.hyphenate.chat.EMConversation
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.entity.AdminOnlySearchBean
import com.lorraro.providence.epoxy.controller.AdminOnlySearchChatController
import com.lorraro.providence.ext.textChange
import com.lorraro.providence.mvvm.vm.MineViewModel
import kotlinx.android.synthetic.main.activity_admin_only_search_chat.*
import java.util.Collections

class AdminOnlySearchChat : BaseVmActivity<MineViewModel>() {

    /**
     * Public because the search runnable sets its data from outside; it is created on first use in
     * initViews.
     */
    val controller by lazy { AdminOnlySearchChatController() }
    val CONVERSATION_TIME_OUT: Long = 1471228928

    override fun getLayoutId() = R.layout.activity_admin_only_search_chat

    override fun onCreateV(savedInstanceState: Bundle?) {
    }

    override fun initViews() {
        sTitle("搜索聊天记录")
        ActivityUtils.getActivityList()
        recycler_view.setControllerAndBuildModels(controller)

        // 点击某项跳转到该会话的聊天记录详情
        controller.setBlockFun { itt ->

            val toList = ArrayList<AdminOnlySearchBean>()
            // Each matched message becomes its own bean that copies the parent's user fields and
            // holds only that message. For example, a result with three hits yields a list of
            // three beans.
            itt.messages?.forEach {
                val info = AdminOnlySearchBean()
                info.searchResultStr = it.msg
                info.ssText = itt.ssText
                info.messages = arrayListOf(it)
                info.avatar = itt.avatar
                info.userName = itt.userName
                info.userId = itt.userId
                info.msgTime = null
                info.msgId = it.msgId
                toList.add(info)
            }

            val intent = Intent(this@AdminOnlySearchChat,
                    AdminOnlySearchChatDetailActivity::class.java)
            // Read back on the detail screen through getSerializableExtra("KEY").
            intent.putExtra("KEY", toList)
            ActivityUtils.startActivity(intent)
        }

        // 输入框搜索查询
        admin_only_ss_et?.let {
            // Each change, including clearing the field, starts a separate thread with its own
            // empty result list; an empty string matches every text message, since contains("") is
            // true.
            it.textChange { ssStr ->
                Thread(SearchTextListenerRunnable(this, ssStr, ArrayList())).start()
            }
        }
    }

    /**
     * 根据最后一条消息的时间排序
     */
    fun sortConversationByLastChatTime(conversationList: List<Pair<Long?, EMConversation>>) {
        // Sorts in place, newest first, so the caller must pass a mutable list. The arguments are
        // swapped to make the order descending, and compareValues ranks null below any time, so
        // null times end up last: 5, null, 9 becomes 9, 5, null.
        Collections.sort(conversationList) { con1, con2 ->
            compareValues(con2.first, con1.first)
        }
    }

    override fun fetchData() {
    }

    override fun createVm() = MineViewModel()
}
