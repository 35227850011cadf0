/*
 * Shows one order's review and reply by DOID and lets masters post a reply. fetchData loads the
 * detail, and the enter button sends the trimmed reply. A successful reply clears the input and
 * reloads the detail so that the new reply shows.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.ext.IS_MASTER
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.mvvm.vm.OrderViewModel
import com.lorraro.providence.view.MyEditText
import com.lorraro.providence.view.MyTextView

/** 订单点评与回复: 读 getCommonOrderReviewReplyDetail, 老师用 postMasterReplyUser 回复用户 */
class CommonReplyActivity : BaseVmActivity<OrderViewModel>() {
    private var doid = ""
    override fun createVm() = OrderViewModel()
    override fun getLayoutId() = R.layout.activity_common_reply
    override fun needUseSoftInput() = true

    override fun initViews() {
        sTitle("点评详情")
        doid = intent.getStringExtra("DOID") ?: ""
        // Non-masters only read: the input and button are hidden, so the click listener set below
        // cannot be reached for them.
        if (!IS_MASTER) {
            findViewById<MyEditText>(R.id.content).gone()
            findViewById<MyTextView>(R.id.enter).gone()
        }
        findViewById<MyTextView>(R.id.enter).singleClickListener {
            val content = findViewById<MyEditText>(R.id.content).text.toString().trim()
            // An empty or all-space reply is not sent.
            if (content.isEmpty()) showShortMsg("请输入回复内容")
            else vm?.postMasterReplyUser(mapOf("doid" to doid, "content" to content))
        }
    }

    override fun fetchData() {
        vm?.getCommonOrderReviewReplyDetail(mapOf("doid" to doid))
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) {
            it.commonReplyBean?.let { bean ->
                findViewById<MyTextView>(R.id.user_content).text = bean.content
                findViewById<MyTextView>(R.id.reply_content).text = bean.replyContent
            }
            if (it.postMasterReplyUserStatus == true) {
                showShortMsg("回复成功")
                findViewById<MyEditText>(R.id.content).setText("")
                // The reply text on screen is updated only from the reloaded detail, not from the
                // input.
                fetchData()
            }
        }
    }

    override fun onCreateV(savedInstanceState: Bundle?) {}
}
