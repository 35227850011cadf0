/*
 * Shows two lists from QuickPayViewModel: banks offered for one-key binding (auto_card) and the
 * user's already bound cards (fast_cards). Both lists are reloaded on every onResume, and one
 * observer fills the two adapters and hides or shows the entry views. Tapping a bound card posts
 * that card item on the default EventBus and closes the screen. Tapping a one-key bank asks the
 * view model to start binding, and a result with verify_detail opens HtmlLoadActivity. Both add
 * buttons open BandBankCardActivity with the typed number under "card".
 */
package com.lorraro.providence.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.lorraro.providence.R
import com.lorraro.providence.adapter.MyBankCardListAdapter
import com.lorraro.providence.adapter.QuickBandBankCardListAdapter
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.visible
import com.lorraro.providence.mvvm.vm.QuickPayViewModel
import kotlinx.android.synthetic.main.activity_me_bank_card.*
import org.greenrobot.eventbus.EventBus

class MeBankCardActivity : BaseVmActivity<QuickPayViewModel>() {
    /**
     * Internal so QuickBankItemClickListener can read the item at the clicked position through the
     * activity it holds.
     */
    internal val quickBankListAdapter by lazy { QuickBandBankCardListAdapter() }
    private val myBankCardListAdapter by lazy { MyBankCardListAdapter() }
    override fun getLayoutId() = R.layout.activity_me_bank_card

    override fun initViews() {
        commonTitle.text = "我的银行卡"
        toolbar.setBackgroundColor(Color.parseColor("#f8f8f8"))
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        bankRecyclerView.adapter = quickBankListAdapter
        cardListRv.adapter = myBankCardListAdapter
        initListener()
    }

    private fun initListener() {
        quickBankListAdapter.setOnItemClickListener(QuickBankItemClickListener(this))

        // The card item object itself is the event, so a receiver must subscribe for that item
        // type; the screen then closes.
        myBankCardListAdapter.setOnItemClickListener { adapter, view, position ->
            EventBus.getDefault().post(myBankCardListAdapter.getItem(position))

            finish()
        }

        inputCardNumber.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(p0: Editable?) {
                // addBankCard1 shows only while at least one character is typed; addBankCard2 is
                // not touched by this watcher.
                if (inputCardNumber.length() > 0) addBankCard1?.visible() else addBankCard1?.gone()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

        })
        addBankCard1?.singleClickListener {
            val cardNumStr = inputCardNumber?.text.toString()
            ActivityUtils.startActivity(Bundle().apply {
                putString("card", cardNumStr)
            }, BandBankCardActivity::class.java)
        }
        // Same launch as addBankCard1, but this button is not tied to the text watcher or hidden
        // by the observer.
        addBankCard2?.singleClickListener {
            val cardNumStr = inputCardNumber?.text.toString()
            ActivityUtils.startActivity(Bundle().apply {
                putString("card", cardNumStr)
            }, BandBankCardActivity::class.java)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading here rather than in fetchData refreshes the lists each time the screen comes
        // back to the foreground, such as after the binding screen closes.
        vm?.getBoundQuickCardList(emptyMap())
    }

    override fun fetchData() {
    }

    override fun createVm(): QuickPayViewModel {
        return QuickPayViewModel()
    }

    override fun initObserver() {
        super.initObserver()
        // Each field of the emitted model is checked on its own, so one emission can update the
        // lists and also open a verification page.
        vm?.liveData?.observe(this, Observer { model ->
            model.boundCardListEntity?.auto_card?.toMutableList()?.let { list ->
                quickBankListAdapter.setNewInstance(list)
            }

            model.boundCardListEntity?.let { entity ->
                if (entity.fast_cards.isNullOrEmpty()) {
                    boundCardListLayout?.gone()
                } else {
                    // Once any card is bound, the manual number field and addBankCard1 are hidden.
                    addBankCard1?.gone()
                    inputCardNumber?.gone()
                    // For example, three bound cards give "我的卡 (3张)".
                    cardCount?.text = "我的卡 (${entity.fast_cards?.size ?: 0}张)"
                    boundCardListLayout?.visible()
                    myBankCardListAdapter.setNewInstance(entity.fast_cards?.toMutableList())
                }
            }

            model.oneKeyBindBankCardResultEntity?.let {
                HtmlLoadActivity.startLoadHtmlActivity(it.verify_detail)
            }
        })
    }
}

/** 一键绑卡: 点一家银行即发起绑定, 验证页由结果里的 verify_detail 打开 */
internal class QuickBankItemClickListener(private val activity: MeBankCardActivity) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A bank with a null name is sent with an empty bank_name.
        activity.vm?.createOneKeyBindBankCard(mapOf("bank_name" to (activity.quickBankListAdapter.getItem(position).name ?: "")))
    }
}
