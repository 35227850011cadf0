/*
 * Binds a quick-pay bank card. The form is prefilled with the card number from the intent, all
 * four fields are required, and the entries go to QuickPayViewModel.createOneKeyBindBankCard
 * behind a loading view. When the result arrives, the loading view is hidden, verify_detail opens
 * in HtmlLoadActivity and this screen closes.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.ext.hideLoading2
import com.lorraro.providence.ext.showLoading2
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.mvvm.vm.QuickPayViewModel
import com.lorraro.providence.view.MyEditText
import com.lorraro.providence.view.MyTextView

/** 绑定快捷支付银行卡: card 是上一页输入的卡号; 提交 createOneKeyBindBankCard, 验证页在 HtmlLoadActivity 打开 */
class BandBankCardActivity : BaseVmActivity<QuickPayViewModel>() {
    override fun createVm() = QuickPayViewModel()
    override fun getLayoutId() = R.layout.activity_band_bank_card
    override fun needUseSoftInput() = true

    private fun text(id: Int) = findViewById<MyEditText>(id).text.toString().trim()

    override fun initViews() {
        sTitle("绑定银行卡")
        findViewById<MyEditText>(R.id.card).setText(intent.getStringExtra("card") ?: "")
        findViewById<MyTextView>(R.id.enter).singleClickListener {
            // The values are trimmed, so a field holding only spaces fails this check.
            if (listOf(R.id.card, R.id.name, R.id.id_card, R.id.phone).any { text(it).isEmpty() }) {
                showShortMsg("请填写完整信息")
                return@singleClickListener
            }
            // Shown before the request; only an emission from the ViewModel hides it again.
            showLoading2()
            vm?.createOneKeyBindBankCard(mapOf(
                "card_id" to text(R.id.card), "card_name" to text(R.id.name),
                "cert_id" to text(R.id.id_card), "tel_no" to text(R.id.phone)
            ))
        }
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) {
            // Hidden on any emission, including Models that carry other fields.
            hideLoading2()
            it.oneKeyBindBankCardResultEntity?.let { result ->
                HtmlLoadActivity.startLoadHtmlActivity(result.verify_detail)
                // Closing right after the hand-off means going back from the verify page does not
                // return here.
                finish()
            }
        }
    }

    override fun fetchData() {}
    override fun onCreateV(savedInstanceState: Bundle?) {}
}
