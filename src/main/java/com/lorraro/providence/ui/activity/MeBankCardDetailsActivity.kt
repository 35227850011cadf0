/*
 * Shows one bound card and unbinds it. startBankCardDetailPage packs the token, bank name and card
 * number as extras. initViews reads them and uses MyConstants.getQuickBindCardChannel on the bank
 * name to get a logo resource and a background color. The enter button sends the token to
 * unBindBankCard, and the observer closes the page once the unbind reports success.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.lorraro.providence.MyConstants
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.ext.hideLoading2
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.mvvm.vm.QuickPayViewModel
import kotlinx.android.synthetic.main.activity_bank_card_detail.*

class MeBankCardDetailsActivity : BaseVmActivity<QuickPayViewModel>() {
    private var token_no = ""
    override fun getLayoutId() = R.layout.activity_bank_card_detail

    override fun initViews() {
        commonTitle.text = "我的银行卡"
        // Read once here; the enter button sends this value as token_no.
        token_no = "${intent.getStringExtra("tokenNo")}"
        val name1 = intent.getStringExtra("cardName")
        val cardNo = intent.getStringExtra("cardNo")
        // Without a cardName extra, the logo, name, number and background all keep their layout
        // defaults, even if cardNo is present.
        name1?.let { name ->
            val qb = MyConstants.getQuickBindCardChannel(name)
            logo?.setImageResource(qb.first)
            this.name?.text = name
            cardNum?.text = cardNo
            bgRoot.setBackgroundColor(qb.second)
        }
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        initListener()
    }

    private fun initListener() {
        enter?.singleClickListener {
            vm?.unBindBankCard(mapOf("token_no" to token_no))
        }
    }

    override fun fetchData() {
        // This observer only acts on unBindCardSuccess, so the loaded list is not shown here.
        vm?.getBoundQuickCardList(emptyMap())
    }

    override fun createVm(): QuickPayViewModel {
        return QuickPayViewModel()
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer { model ->
            hideLoading2()
            model.unBindCardSuccess?.let { success ->
                if (success) {
                    showShortMsg("解绑成功")
                    finish()
                }
            }
        })
    }

    companion object {
        fun startBankCardDetailPage(tokenNo: String, cardName: String, cardNo: String) {
            ActivityUtils.startActivity(Bundle().apply {
                putString("tokenNo", tokenNo)
                putString("cardName", cardName)
                putString("cardNo", cardNo)
            }, MeBankCardDetailsActivity::class.java)
        }
    }
}
