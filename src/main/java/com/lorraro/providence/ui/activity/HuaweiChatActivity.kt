/*
 * Hosts a single chat fragment and turns the launch extras into its arguments. ID becomes a
 * lowercase userId, and msgId and DOID are passed only when present.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.easeui.ui.HuaweiOnlyEaseChatFragment
import com.lorraro.providence.mvvm.vm.MainViewModel
import java.util.Locale

/** 审核版(华为)的聊天页: 放一个 HuaweiOnlyEaseChatFragment, extra 同 ChatActivity(ID, DOID, msgId) */
class HuaweiChatActivity : BaseVmActivity<MainViewModel>() {
    override fun createVm() = MainViewModel()
    override fun getLayoutId() = R.layout.activity_huawei_chat
    override fun needUseSoftInput() = true

    override fun initViews() {
        val args = Bundle()
        // Lowercasing uses the default locale, and a missing ID becomes an empty userId.
        args.putString("userId", (intent.getStringExtra("ID") ?: "").lowercase(Locale.getDefault()))
        // Empty extras are dropped rather than passed as empty strings, so the fragment sees no
        // key at all.
        intent.getStringExtra("msgId")?.takeIf { it.isNotEmpty() }?.let { args.putString("messageId", it) }
        intent.getStringExtra("DOID")?.takeIf { it.isNotEmpty() }?.let { args.putString("DOID", it) }
        supportFragmentManager.beginTransaction()
            .replace(R.id.content_container, HuaweiOnlyEaseChatFragment().apply { arguments = args }, "0")
            .commitAllowingStateLoss()
    }

    override fun fetchData() {}
    override fun onCreateV(savedInstanceState: Bundle?) {}
}
