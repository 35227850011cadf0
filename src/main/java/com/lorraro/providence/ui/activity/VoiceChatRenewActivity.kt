/*
 * Renews a voice-chat session. The KEY map chosen in chat fills the name and price line, and enter
 * requests a renewal order with its doid and duration. The observer either treats the order as
 * free, or keeps it in o2oBean, writes its balance to G_BALANCE and opens PayDialog with the
 * order's amount. The dialog's callback pays for that stored order by balance or by channel. Every
 * success path, whether a view-model flag or a PaySuccess event, ends in paySuccess.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.dialog.PayDialog
import com.lorraro.providence.entity.One2oneCreateRenewOrderBean
import com.lorraro.providence.entity.PaySuccess
import com.lorraro.providence.ext.G_BALANCE
import com.lorraro.providence.ext.hideLoading2
import com.lorraro.providence.ext.showLoading2
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.mvvm.vm.One2oneViewModel
import com.lorraro.providence.view.MyTextView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.math.BigDecimal

/**
 * 语音通话续费: KEY 是聊天页选好的续费项(name, photo, info, price, duration, doid).
 * createVoiceChatOrderRenewals 下续费单后用 PayDialog 付款.
 */
class VoiceChatRenewActivity : BaseVmActivity<One2oneViewModel>() {
    /**
     * Starts empty, so a missing or non-map KEY extra leaves every label and request field as an
     * empty string.
     */
    private var params: Map<*, *> = emptyMap<String, String>()
    private var o2oBean: One2oneCreateRenewOrderBean? = null
    private val payDialog by lazy { PayDialog.getInstance(this) }
    override fun createVm() = One2oneViewModel()
    override fun getLayoutId() = R.layout.activity_voice_chat_renew
    override fun openEventBus() = true

    override fun initViews() {
        sTitle("续费")
        // Values are only read through toString, so any value type in the map works.
        params = intent.getSerializableExtra("KEY") as? Map<*, *> ?: params
        findViewById<MyTextView>(R.id.name).text = params["name"]?.toString() ?: ""
        // Info "A" with price 30 shows as "A  ¥30"; missing keys show nothing.
        findViewById<MyTextView>(R.id.info).text = "${params["info"] ?: ""}  ¥${params["price"] ?: ""}"
        findViewById<MyTextView>(R.id.enter).singleClickListener {
            vm?.createVoiceChatOrderRenewals(mapOf(
                "doid" to (params["doid"]?.toString() ?: ""), "duration" to (params["duration"]?.toString() ?: ""), "type" to "2"
            ))
        }
        payDialog.setCallback { byBalance ->
            val bean = o2oBean ?: return@setCallback
            showLoading2()
            // Payment uses the renewal order's DRID as both doid and order_no, not the doid from
            // KEY.
            val map = hashMapOf("doid" to (bean.DRID ?: ""), "type" to (bean.payType ?: ""))
            if (byBalance) vm?.payBalance(map) else {
                map["order_no"] = bean.DRID ?: ""
                map["channel"] = payDialog.channel
                if (map["channel"] == "fast_pay") map["token_no"] = payDialog.quickPayTokenNo()
                // The amount is sent in cents as a decimal string; 9.9 becomes "990.0".
                map["amount"] = BigDecimal(payDialog.getFormerPayPrice().toString()).multiply(BigDecimal.valueOf(100)).toString()
                vm?.getPayMsg(map)
            }
        }
        payDialog.setQuickPayCheckListener { showLoading2(); vm?.getQuickPayResult(it) }
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) {
            hideLoading2()
            it.one2oneCreateRenewOrderBean?.let { bean ->
                // freeCode "40800": 免费续费, 不用付款
                if (bean.freeCode == "40800") paySuccess(null) else {
                    o2oBean = bean
                    // A null balance is stored as "0" instead of leaving the earlier value.
                    G_BALANCE = bean.balance ?: "0"
                    payDialog.show()
                    payDialog.setPrice(bean.amount)
                }
            }
            it.payResultDataVo?.let { data -> payDialog.pay(data) }
            it.payResultDataVoNew?.let { data -> payDialog.payNew(data) }
            it.fastPayResultDataVo?.let { data -> payDialog.fastPay(data) }
            // Balance and quick-pay results come through the view model and finish the page
            // without an event.
            if (it.payBalanceSuccess == true || it.quickPayResult == true) paySuccess(null)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess?) {
        payDialog.dismiss()
        showShortMsg("续费成功")
        finish()
    }

    override fun fetchData() {}
    override fun onCreateV(savedInstanceState: Bundle?) {}
}
