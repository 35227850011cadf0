/*
 * Shows a consult prompt with a name and price from the launch intent, and on confirm hands the
 * project and teacher ids to the order confirmation page and closes itself. No view model call is
 * made here.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.startConfirmOrderActivity
import com.lorraro.providence.mvvm.vm.MasterViewModel
import com.lorraro.providence.view.MyTextView

/**
 * 咨询一个项目: MASTER_DPID 项目, MASTER_NAME/ASK_PRICE 显示用, ASK_ID 老师("-1" 为不指定).
 * 确认后去下单页.
 */
class ConsultActivity : BaseVmActivity<MasterViewModel>() {
    override fun createVm() = MasterViewModel()
    override fun getLayoutId() = R.layout.activity_consult

    override fun initViews() {
        sTitle("咨询")
        findViewById<MyTextView>(R.id.master_name).text = intent.getStringExtra("MASTER_NAME") ?: ""
        // A missing ASK_PRICE still shows the currency sign, with nothing after it.
        findViewById<MyTextView>(R.id.ask_price).text = "¥${intent.getStringExtra("ASK_PRICE") ?: ""}"
        findViewById<MyTextView>(R.id.enter).singleClickListener {
            // The extras are read again at click time and passed on even when null. finish() drops
            // this page, so going back from the order page skips it.
            startConfirmOrderActivity(this, intent.getStringExtra("MASTER_DPID"), intent.getStringExtra("ASK_ID"))
            finish()
        }
    }

    override fun fetchData() {}
    override fun onCreateV(savedInstanceState: Bundle?) {}
}
