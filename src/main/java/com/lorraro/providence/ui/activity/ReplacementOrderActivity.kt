/*
 * Runs a two-step appreciation payment. The confirm click checks the amount and creates an order
 * with postAppreciatesCreateOrder. The observer stores the returned order id and pay type and
 * opens PayDialog, and the dialog's callback pays either from balance or through a payment
 * channel. orderId and payType are shared between the observer and that callback, so a payment
 * always uses the order created last. Success arrives as a view-model flag or as a PaySuccess
 * event on the main thread, and both end in paySuccess.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.dialog.PayDialog
import com.lorraro.providence.entity.PaySuccess
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.hideLoading2
import com.lorraro.providence.ext.showLoading2
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.mvvm.vm.MasterViewModel
import com.lorraro.providence.view.MyEditText
import com.lorraro.providence.view.MyTextView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.math.BigDecimal

/**
 * 赞赏老师下单: MASTER_ID 老师, customPrice 为 true 时可填金额, Price 是选好的金额.
 * postAppreciatesCreateOrder 下单后用 PayDialog 付款.
 */
class ReplacementOrderActivity : BaseVmActivity<MasterViewModel>() {
    private var masterId = ""
    private var price = ""
    /**
     * Lazy, so the dialog is created on first use, after the activity exists.
     */
    private val payDialog by lazy { PayDialog.getInstance(this) }
    override fun createVm() = MasterViewModel()
    override fun getLayoutId() = R.layout.activity_replacement_order
    override fun openEventBus() = true
    override fun needUseSoftInput() = true

    override fun initViews() {
        sTitle("赞赏老师")
        masterId = intent.getStringExtra("MASTER_ID") ?: ""
        price = intent.getStringExtra("Price") ?: ""
        val priceEdit = findViewById<MyEditText>(R.id.price)
        priceEdit.setText(price)
        // Without customPrice the field is hidden but still holds the passed Price, so the confirm
        // click reads that preset amount.
        if (!intent.getBooleanExtra("customPrice", false)) priceEdit.gone()
        findViewById<MyTextView>(R.id.enter).singleClickListener {
            price = priceEdit.text.toString().trim()
            // Amounts that are blank, not numeric, zero or negative all stop here; for example
            // "abc" gives null, which becomes 0.0.
            if ((price.toDoubleOrNull() ?: 0.0) <= 0) {
                showShortMsg("请输入赞赏金额")
                return@singleClickListener
            }
            showLoading2()
            vm?.postAppreciatesCreateOrder(mapOf("muid" to masterId, "amount" to price))
        }
        payDialog.setCallback { byBalance ->
            showLoading2()
            // Balance payment needs only the order id and pay type; the other keys are added for
            // channel payment alone.
            val map = hashMapOf("doid" to orderId, "type" to payType)
            if (byBalance) vm?.payBalance(map) else {
                map["order_no"] = orderId
                map["channel"] = payDialog.channel
                // Only the fast_pay channel needs the stored quick-pay token.
                if (map["channel"] == "fast_pay") map["token_no"] = payDialog.quickPayTokenNo()
                // The amount is sent in cents by multiplying the decimal string rather than a
                // double; 12.5 becomes "1250.0".
                map["amount"] = BigDecimal(payDialog.getFormerPayPrice().toString()).multiply(BigDecimal.valueOf(100)).toString()
                vm?.getPayMsg(map)
            }
        }
        payDialog.setQuickPayCheckListener { showLoading2(); vm?.getQuickPayResult(it) }
    }

    /**
     * Set by the observer when an order is created and read by the pay callback; both stay empty
     * until then.
     */
    private var orderId = ""
    private var payType = ""

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) {
            hideLoading2()
            it.createOrderVo?.let { order ->
                orderId = order.DOID ?: ""
                payType = order.payType ?: ""
                payDialog.show()
                // The dialog shows the amount the user confirmed, not a value read from the order.
                payDialog.setPrice(price)
            }
            it.payResultDataVo?.let { data -> payDialog.pay(data) }
            it.payResultDataVoNew?.let { data -> payDialog.payNew(data) }
            it.fastPayResultDataVo?.let { data -> payDialog.fastPay(data) }
            // Balance and quick-pay outcomes come through the view model, so they call paySuccess
            // directly, with no event.
            if (it.payBalanceSuccess == true || it.quickPayResult == true) paySuccess(null)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess?) {
        payDialog.dismiss()
        showShortMsg("赞赏成功")
        finish()
    }

    override fun fetchData() {}
    override fun onCreateV(savedInstanceState: Bundle?) {}
}
