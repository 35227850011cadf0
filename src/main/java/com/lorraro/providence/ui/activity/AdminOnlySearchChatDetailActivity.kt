/*
 * Shows the matched messages of one conversation, as built by AdminOnlySearchChat. The list under
 * "KEY" fills the header, taken from its first entry, and also the controller's rows. Tapping the
 * header opens the chat with that user. Tapping a row opens the chat positioned at that row's
 * msgId.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.entity.AdminOnlySearchBean
import com.lorraro.providence.epoxy.controller.AdminOnlySearchChatDetailController
import com.lorraro.providence.ext.loadAvatar
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.startChatActivity
import com.lorraro.providence.ext.startChatAndPositionActivity
import com.lorraro.providence.mvvm.vm.MineViewModel
import kotlinx.android.synthetic.main.activity_admin_only_search_chat_detail.*

class AdminOnlySearchChatDetailActivity : BaseVmActivity<MineViewModel>(){

    val controller by lazy { AdminOnlySearchChatDetailController() }


    override fun getLayoutId() = R.layout.activity_admin_only_search_chat_detail

    override fun onCreateV(savedInstanceState: Bundle?) {
    }

    override fun initViews() {
        sTitle("聊天记录")

        // 获取传递过来的数据
        val key = intent.getSerializableExtra("KEY")
        // Without a KEY extra the controller gets no data, and the recycler below is still
        // attached, so the list stays empty.
        if (key != null) {
            // Relies on the sender having stored an ArrayList of AdminOnlySearchBean under KEY, as
            // AdminOnlySearchChat does.
            val models = key as ArrayList<AdminOnlySearchBean>
            if (models.size > 0) {
                // All entries come from one search result and carry the same user fields, so the
                // first entry is enough for the header.
                val head_info = models[0]
                //填充数据
                head_info?.let {head_info ->
                    user_head?.let {
                        it.loadAvatar(head_info.avatar)
                    }
                    nickname?.let {
                        it.text = head_info.userName.toString()
                    }
                    count?.let {
                        // The count is the number of entries, e.g. three beans give "3条相关聊天记录".
                        it.text = "${models.size}条相关聊天记录"
                    }
                    temp1?.let {
                        it.singleClickListener {
                            startChatActivity(this, head_info.userId)
                        }
                    }

                    // The row callback receives the tapped bean. The user id comes from the header
                    // entry, and a missing user id or msgId falls back to an empty string.
                    controller.setBlockFun {
                        startChatAndPositionActivity(this,
                                head_info.userId ?: "",
                                it.msgId ?: "")
                    }
                }
            }
            // Runs even for an empty list, so the controller always receives the passed models.
            controller.setData(models)
        }

        recycler_view.setControllerAndBuildModels(controller)
    }

    override fun fetchData() {
    }

    override fun createVm() = MineViewModel()
}
