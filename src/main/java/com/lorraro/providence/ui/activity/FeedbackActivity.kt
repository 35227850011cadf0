/*
 * Collects feedback text and an optional phone number, sends them through the view model, and
 * closes when the view model reports success. The click only sends; closing happens in the
 * observer once feedBackSuccess comes back true.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.mvvm.vm.MineViewModel
import com.lorraro.providence.view.MyEditText
import com.lorraro.providence.view.MyTextView

/** 意见反馈: 提交 postFeedback, 成功后关闭 */
class FeedbackActivity : BaseVmActivity<MineViewModel>() {
    override fun createVm() = MineViewModel()
    override fun getLayoutId() = R.layout.activity_feedback
    override fun needUseSoftInput() = true

    override fun initViews() {
        sTitle("意见反馈")
        findViewById<MyTextView>(R.id.enter).singleClickListener {
            val content = findViewById<MyEditText>(R.id.content).text.toString().trim()
            if (content.isEmpty()) {
                showShortMsg("请输入反馈内容")
                return@singleClickListener
            }
            // The phone is trimmed and sent even when empty; only the content is required.
            vm?.postFeedback(mapOf("content" to content, "phone" to findViewById<MyEditText>(R.id.phone).text.toString().trim()))
        }
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) {
            // Updates where feedBackSuccess is false or null leave the page open and show no
            // message.
            if (it.feedBackSuccess == true) {
                showShortMsg("提交成功")
                finish()
            }
        }
    }

    override fun fetchData() {}
    override fun onCreateV(savedInstanceState: Bundle?) {}
}
