/*
 * Collects a reason for cancelling an order or changing its master. The causes from
 * getOrderAftersale become radio buttons in a RadioGroup, and the chosen cause's ID plus optional
 * text go to postOrderAftersale. The MSG_ID extra picks the mode, so the title, the type sent and
 * the follow-up step all depend on it. On success the screen closes, first opening
 * UpdateMasterActivity when the master is being changed.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.ext.code200Pure
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.mvvm.vm.OrderViewModel
import com.lorraro.providence.view.MyEditText
import com.lorraro.providence.view.MyTextView

/**
 * 取消订单/更换老师的原因: DOID 订单, MSG_ID 聊天里那条消息(换老师时为 "13"), BOOL 为 true 时是老师发起.
 * 原因列表来自 getOrderAftersale, 提交 postOrderAftersale.
 */
class CancelORUpdateCauseActivity : BaseVmActivity<OrderViewModel>() {
    private var doid = ""
    private var msgId = ""
    /**
     * Created lazily, but added to cause_layout in initViews, before any cause arrives.
     */
    private val group by lazy { RadioGroup(this) }
    override fun createVm() = OrderViewModel()
    override fun getLayoutId() = R.layout.activity_cancel_or_update_cause
    override fun needUseSoftInput() = true

    override fun initViews() {
        doid = intent.getStringExtra("DOID") ?: ""
        msgId = intent.getStringExtra("MSG_ID") ?: ""
        val update = msgId == "13"
        sTitle(if (update) "更换老师" else "取消订单")
        findViewById<LinearLayout>(R.id.cause_layout).addView(group)
        findViewById<MyTextView>(R.id.enter).singleClickListener {
            // checkedRadioButtonId is -1 when nothing is selected, so the lookup gives null.
            // RadioGroup assigns generated IDs to children added without one, which is what lets
            // this lookup find the buttons added below.
            val reason = group.findViewById<RadioButton>(group.checkedRadioButtonId)?.tag?.toString()
            if (reason == null) {
                showShortMsg("请选择原因")
                return@singleClickListener
            }
            // type follows the mode, 13 when changing and 2 otherwise; master is "1" only when
            // BOOL is true.
            vm?.postOrderAftersale(mapOf(
                "doid" to doid, "type" to if (update) "13" else "2", "reason" to reason, "msgid" to msgId,
                "content" to findViewById<MyEditText>(R.id.content).text.toString().trim(),
                "master" to if (intent.getBooleanExtra("BOOL", false)) "1" else "0"
            ))
        }
    }

    override fun fetchData() {
        vm?.getOrderAftersale(mapOf("doid" to doid))
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) {
            // Each cause becomes a button whose tag holds the cause ID, which is sent as the
            // reason.
            it.cancelCauseList?.forEach { cause ->
                group.addView(RadioButton(this).apply { text = cause.title; tag = cause.ID })
            }
            it.postOrderAftersaleStatus?.let { result ->
                if (result.code200Pure()) {
                    showShortMsg("提交成功")
                    // Changing the master goes on to choosing the new one.
                    if (msgId == "13") startActivity(android.content.Intent(this, UpdateMasterActivity::class.java).putExtra("DOID", doid).putExtra("MSG_ID", msgId))
                    finish()
                }
            }
        }
    }

    override fun onCreateV(savedInstanceState: Bundle?) {}
}
