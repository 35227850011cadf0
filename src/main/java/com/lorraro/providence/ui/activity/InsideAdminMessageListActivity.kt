/*
 * Titled page that only hosts a conversation list fragment. The fragment does its own loading, so
 * fetchData and the view model stay idle here.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.easeui.ui.EaseConversationListFragment
import com.lorraro.providence.mvvm.vm.MessageViewModel

/** 客服(管理员)的内部消息: 会话列表页 */
class InsideAdminMessageListActivity : BaseVmActivity<MessageViewModel>() {
    override fun createVm() = MessageViewModel()
    override fun getLayoutId() = R.layout.activity_inside_admin_message_list

    override fun initViews() {
        sTitle("内部消息")
        supportFragmentManager.beginTransaction()
            .replace(R.id.content_container, EaseConversationListFragment()).commitAllowingStateLoss()
    }

    override fun fetchData() {}
    override fun onCreateV(savedInstanceState: Bundle?) {}
}
