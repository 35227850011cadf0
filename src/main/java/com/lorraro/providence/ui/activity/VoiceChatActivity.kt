/*
 * Shows a one-to-one voice call that runs in One2oneVoiceChatService. The page passes its own
 * extras to the service and binds it on the application context. It then updates a status line
 * from EventBus events: a status of -3 ends the call and closes the page, and countdown ticks show
 * the remaining time. Hangup goes through the binder kept on the app instance.
 */
package com.lorraro.providence.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.entity.One2oneStatusManagerBean
import com.lorraro.providence.entity.VoiceChatCountDownGetBean
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.mvvm.vm.One2oneViewModel
import com.lorraro.providence.service.One2oneVoiceChatConnection
import com.lorraro.providence.service.One2oneVoiceChatService
import com.lorraro.providence.view.MyTextView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 一对一语音通话: ID 对方, BOOL 自己是否发起方, KEY 自己的声网信息(json).
 * 通话由 One2oneVoiceChatService 进行, 这里显示状态、剩余时间, 可挂断.
 */
class VoiceChatActivity : BaseVmActivity<One2oneViewModel>() {
    override fun createVm() = One2oneViewModel()
    override fun getLayoutId() = R.layout.activity_voice_chat
    override fun openEventBus() = true

    override fun initViews() {
        sTitle("语音通话")
        findViewById<MyTextView>(R.id.name).text = intent.getStringExtra("ID") ?: ""
        // All of this page's extras go to the service unchanged.
        val service = Intent(this, One2oneVoiceChatService::class.java).putExtras(intent)
        // Binding on the application context ties the connection to the app, so it is not dropped
        // when this page finishes.
        applicationContext.bindService(service, One2oneVoiceChatConnection.get(), Context.BIND_AUTO_CREATE)
        findViewById<MyTextView>(R.id.hangup).singleClickListener {
            // If the binder is not connected yet, the hangup is skipped but the page still closes.
            appInstance()?.one2oneVoiceChatBinder?.hangup()
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStatus(bean: One2oneStatusManagerBean) {
        findViewById<MyTextView>(R.id.status).text = if (bean.status == -3) "通话已结束" else "通话中"
        if (bean.status == -3) finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCountDown(bean: VoiceChatCountDownGetBean) {
        // Each countdown tick overwrites the status text, so "通话中" shows only until the next tick.
        findViewById<MyTextView>(R.id.status).text = "剩余 ${bean.time}"
    }

    override fun fetchData() {}
    override fun onCreateV(savedInstanceState: Bundle?) {}
}
