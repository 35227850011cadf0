/*
 * Lists the user's bound quick-pay cards. Each onResume reloads them through
 * getBoundQuickCardList, so a card unbound on the details page is gone after returning. The
 * observer copies fast_cards into the adapter. Tapping a card opens MeBankCardDetailsActivity with
 * that card's token, bank name and card id.
 */
package com.lorraro.providence.ui.activity

import android.graphics.Color
import android.os.Bundle
import androidx.lifecycle.Observer
import com.lorraro.providence.R
import com.lorraro.providence.adapter.MyBankCardListAdapter
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.mvvm.vm.QuickPayViewModel
import kotlinx.android.synthetic.main.activity_me_bank_card_list.*

class MeBankCardListActivity : BaseVmActivity<QuickPayViewModel>() {
    private val adapter by lazy { MyBankCardListAdapter() }
    override fun getLayoutId() = R.layout.activity_me_bank_card_list

    override fun initViews() {
        commonTitle.text = "我的银行卡"
        toolbar.setBackgroundColor(Color.parseColor("#f8f8f8"))
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        rv.adapter = adapter
        initListener()
    }

    private fun initListener() {
        adapter.setOnItemClickListener { _, view, position ->
            val token_no = this.adapter.getItem(position).token_no ?: ""
            val bankName = this.adapter.getItem(position).bank_name ?: ""
            val cardNo = this.adapter.getItem(position).card_id ?: ""
            MeBankCardDetailsActivity.startBankCardDetailPage(token_no, bankName, cardNo)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on each resume picks up unbinds made on MeBankCardDetailsActivity.
        vm?.getBoundQuickCardList(emptyMap())
    }

    override fun fetchData() {
    }

    override fun createVm(): QuickPayViewModel {
        return QuickPayViewModel()
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer { model ->
            model?.let { _ ->
                model.boundCardListEntity?.let { entity ->
                    adapter.setNewInstance(entity.fast_cards?.toMutableList())
                }
            }
        })
    }
}
