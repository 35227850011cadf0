/*
 * Lets the user top up either the account balance (TYPE 0) or 太极铢 coins (TYPE 1) and pay for it
 * through a shared PayDialog. The screen asks the view model for preset amounts with act "1" or
 * "2". The observer turns the returned list into a grid of selectable tiles, and the custom-amount
 * dialog can replace the selection with an amount the user types. Confirming in PayDialog either
 * pays straight from the balance or builds an order map in getPayMsg. The resulting pay parameters
 * come back through the same LiveData model and go into PayDialog. Success arrives either directly
 * or over EventBus, and it only counts while onResume has marked this page as the active pay page.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.google.android.flexbox.FlexboxLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.dialog.CustomMoneyDialog
import com.lorraro.providence.dialog.PayDialog
import com.lorraro.providence.entity.CoinBean
import com.lorraro.providence.entity.PaySuccess
import com.lorraro.providence.entity.PaypalPayBean
import com.lorraro.providence.ext.finish2MainActivity
import com.lorraro.providence.ext.getDp
import com.lorraro.providence.ext.getG_TOKEN
import com.lorraro.providence.ext.getG_UID
import com.lorraro.providence.ext.getG_WEBVIEW_PAY_URL
import com.lorraro.providence.ext.getScreenWidth
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.hideLoading2
import com.lorraro.providence.ext.setG_BALANCE
import com.lorraro.providence.ext.showLoading2
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.mvvm.vm.OrderViewModel
import com.lorraro.providence.view.MyTextView
import java.math.BigDecimal
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TopUpActivity : BaseVmActivity<OrderViewModel>() {
    override fun fetchData() {}

    override fun createVm(): OrderViewModel = OrderViewModel()

    override fun getLayoutId() = R.layout.activity_top_up


    override fun onCreateV(savedInstanceState: Bundle?) {}
    /**
     * Set in initViews; the observer inflates every amount tile with it, so it must exist before
     * the first list arrives.
     */
    lateinit var inf: LayoutInflater
    /**
     * 0 means balance top-up and 1 means coin top-up, read from the "TYPE" extra with 0 as the
     * default. It picks the request act, the title, the tile text, the summary labels and the
     * payment path.
     */
    var type = 0
    /**
     * Last loaded detail (balance, coin count and amount list); resetText does nothing until this
     * is set.
     */
    private var coinBean: CoinBean? = null
    /**
     * Decides whether the success message closes just this screen or returns to the main activity.
     */
    var returnPrePage = false
    /**
     * Sends the same detail request as initViews without touching the title; a type other than 0
     * or 1 sends an empty map.
     */
    private fun refresh() {
        val map: MutableMap<String, String> = hashMapOf()
        when (type) {
            0 -> {
                // 余额充值
                map["act"] = "1"
            }
            1 -> {
                // 太极铢充值
                map["act"] = "2"
            }
        }
        vm?.getTopUpDetail(map)
    }

    override fun initViews() {
        // Shows the load-state view over the content; the observer hides it once a coinBean
        // arrives.
        showViewLoadSir(findViewById<SmartRefreshLayout>(R.id.content_layout))
        inf = LayoutInflater.from(this)
        type = intent.getIntExtra("TYPE", 0)
        returnPrePage = intent.getBooleanExtra("returnPrePage", false)
        val map: MutableMap<String, String> = hashMapOf()
        when (type) {
            0 -> {
                // 余额充值
                sTitle("充值")
                map["act"] = "1"

                // Reading payDialog here creates the lazy dialog, so this setting is in place
                // before the callbacks below are attached.
                payDialog?.dontNeedBalance()
            }
            1 -> {
                // 太极铢充值
                sTitle("太极铢充值")
                map["act"] = "2"
            }
        }
        vm?.getTopUpDetail(map)
        // Payment needs a chosen amount, either from a tile or from the custom-amount dialog.
        findViewById<MyTextView>(R.id.enter).singleClickListener {
            if (currentSelectCoinInnerBean == null) {
                showShortMsg(this@TopUpActivity, "未选择充值金额")
                return@singleClickListener
            }

            payDialog?.show()
            payDialog?.setPrice(currentSelectCoinInnerBean?.amount)
        }
        // Runs when the user confirms in PayDialog. The loading shown first is hidden by the
        // observer branches or by onResume. Type 0 always builds a "CZ" order. Type 1 either pays
        // from the balance with type "JF" and doid set to the chosen amount, or builds a default
        // "JF" order.
        payDialog?.setCallback {
            showLoading2(this@TopUpActivity)
            when (type) {
                0 -> {
                    getPayMsg("CZ")
                }
                1 -> {
                    if (payDialog?.payByBalance() == true) {
                        // 直接进行支付
                        val map: MutableMap<String, String> = hashMapOf()
                        map["doid"] = currentSelectCoinInnerBean?.amount ?: ""
                        map["type"] = "JF"
                        vm?.payBalance(map)
                    } else {
                        getPayMsg()
                    }
                }
            }
        }
        // Quick-pay confirmation; its outcome comes back as model.quickPayResult.
        payDialog?.setQuickPayCheckListener {
            showLoading2(this@TopUpActivity)
            vm?.getQuickPayResult(it)
        }
    }

    /**
     * Builds the order map and requests pay parameters. Any exception, such as a non-numeric price
     * in the BigDecimal constructor, is swallowed, and the loading then stays until onResume.
     */
    private fun getPayMsg(type: String = "JF") {
        try {
            val map: MutableMap<String, String> = hashMapOf()
            // Uses the current millisecond time as the order number.
            map["order_no"] = System.currentTimeMillis().toString()
            val formerPayPrice = payDialog?.getFormerPayPrice()?.toString() ?: "0"
            val use = BigDecimal(formerPayPrice)
            // Only the fast_pay channel carries a card token.
            if (payDialog?.channel == "fast_pay") {
                map["token_no"] = payDialog?.quickPayTokenNo() ?: ""
            }
            map["type"] = type
            map["ztmuid"] = getG_UID(this)
            map["ztmtoken"] = getG_TOKEN(this)

            // 贝宝
            var amountPP = use.toString()
            // A "JF" (coin) order takes its PayPal amount from getPrice and sends the chosen
            // amount as sbmid. A "CZ" order uses the former pay price instead.
            if (type == "JF") {
                amountPP = payDialog?.getPrice().toString()
                map["sbmid"] = currentSelectCoinInnerBean?.amount ?: "0"
            }
            // The first 10 digits of the current millisecond time are the current time in whole
            // seconds.
            val paypalPayBean = PaypalPayBean(System.currentTimeMillis().toString().substring(0, 10), type, amountPP)
            paypalPayBean.coinAmount = currentSelectCoinInnerBean?.amount

            // Mini-program payment sends the amount unscaled, so "12.5" stays "12.5". Every other
            // channel multiplies by 100, so "12.5" becomes "1250.0".
            if (getG_WEBVIEW_PAY_URL(this).contains("ada_wx_lite") && payDialog != null && payDialog!!.isWeChatMiniAvailable()) {
                val amount = use.multiply(BigDecimal.valueOf(1L)).toString()
                map["amount"] = amount
                map["channel"] = "ada_wx_lite"
                vm?.getPayMsg(map)
            } else {
                val amount = use.multiply(BigDecimal.valueOf(100L)).toString()
                map["amount"] = amount

                // Stored on the dialog before the order request, so it is available when
                // parameters come back.
                payDialog?.paypalPayBean = paypalPayBean // create order前保存
                // A request is only sent here when the WeChat mini option is unavailable and
                // SumaPay is not selected; in other cases this method requests nothing.
                if (payDialog?.isWeChatMiniAvailable() == false) {
                    if (payDialog?.isSumaPaySelect() == false) {
                        map["channel"] = payDialog?.channel ?: ""
                        vm?.getPayMsg(map)
                    }
                }
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Created on first access, which is in initViews.
     */
    internal val payDialog: PayDialog? by lazy { PayDialog.getInstance(this) }

    override fun initObserver() {
        super.initObserver()
        // Each non-null field of the model is handled separately, so one update can both rebuild
        // the list and deliver a payment result.
        vm?.liveData?.observe(this, Observer { model: OrderViewModel.Model ->
            model.coinBean?.let {
                hideViewLoadSir()
                coinBean = it
                // Stores the latest balance globally, with "0" when none is given.
                setG_BALANCE(this, it.balance ?: "0")
                resetText()
                // Clears old tiles so a reload does not add a second set.
                if (findViewById<FlexboxLayout>(R.id.tag_layout).getChildCount() > 0) {
                    findViewById<FlexboxLayout>(R.id.tag_layout).removeAllViews()
                }
                // Three tiles per row across the screen minus 64dp. For example, a 1080px screen
                // at 3x density gives (1080 − 192) / 3 = 296px per tile.
                val tagWidth = (getScreenWidth(this) - getDp(64)) / 3
                // Null entries are skipped, but the index still counts them, so currentSelectIndex
                // always matches the list position.
                it.list?.forEachIndexed { index, coinBean ->
                    if (coinBean == null) {
                        return@forEachIndexed
                    }
                    val inflate: View = inf.inflate(R.layout.item_top_up, findViewById<FlexboxLayout>(R.id.tag_layout), false)
                    val topTv = inflate.findViewById<MyTextView>(R.id.top_tv)
                    val priceTv = inflate.findViewById<MyTextView>(R.id.price)
                    findViewById<FlexboxLayout>(R.id.tag_layout).addView(inflate)
                    // The cast works because inflating against the FlexboxLayout parent gives the
                    // view Flexbox layout params.
                    val layoutParams = inflate.layoutParams as FlexboxLayout.LayoutParams
                    layoutParams.width = tagWidth
                    inflate.layoutParams = layoutParams

                    when (type) {
                        0 -> {
                            // 余额充值
                            topTv.gone()
                            priceTv.setTextSize(16.0f)
                            priceTv.text = "¥ ${coinBean.amount}"
                        }
                        1 -> {
                            // 太极铢充值
                            topTv.text = "${coinBean.coin}太极铢"
                            priceTv.text = "¥ ${coinBean.amount}"
                        }
                    }
                    // A new tile starts unselected, even if currentSelectIndex still refers to
                    // this position from an earlier list.
                    if (inflate.isSelected) {
                        inflate.isSelected = false
                    }
                    if (topTv != null && topTv.isSelected) {
                        topTv.isSelected = false
                    }
                    if (priceTv != null && priceTv.isSelected) {
                        priceTv.isSelected = false
                    }
                    // Clears every tile first and then toggles. Tapping the tile that is already
                    // selected clears the selection, and tapping another selects it and resets the
                    // custom-amount label.
                    inflate.setOnClickListener {
                        if (findViewById<FlexboxLayout>(R.id.tag_layout) != null) {
                            (findViewById<FlexboxLayout>(R.id.tag_layout) as ViewGroup).let { parent ->
                                val childCount = parent.childCount
                                for (i in 0 until childCount) {
                                    val childAt = parent.getChildAt(i)
                                    childAt.isSelected = false
                                    childAt?.findViewById<MyTextView>(R.id.top_tv)?.isSelected = false
                                    childAt?.findViewById<MyTextView>(R.id.price)?.isSelected = false
                                }
                            }
                        }

                        if (currentSelectIndex == index) {
                            it?.isSelected = false
                            it?.findViewById<MyTextView>(R.id.top_tv)?.isSelected = false
                            it?.findViewById<MyTextView>(R.id.price)?.isSelected = false
                            currentSelectCoinInnerBean = null
                            currentSelectIndex = -1
                        } else {
                            it?.isSelected = true
                            it?.findViewById<MyTextView>(R.id.top_tv)?.isSelected = true
                            it?.findViewById<MyTextView>(R.id.price)?.isSelected = true
                            currentSelectCoinInnerBean = coinBean
                            currentSelectIndex = index

                            findViewById<MyTextView>(R.id.custom_price).text = "自定义金额"
                            findViewById<MyTextView>(R.id.custom_price).isSelected = false
                        }

                        resetText()
                    }
                }

                // This listener is attached again on every list load. The chosen price replaces
                // any tile selection and opens the pay dialog at once.
                findViewById<MyTextView>(R.id.custom_price).singleClickListener {
                    val customMoneyDialog = CustomMoneyDialog()
                    customMoneyDialog.showInActivity(this)
                    customMoneyDialog.block = { price ->
                        if (findViewById<FlexboxLayout>(R.id.tag_layout) != null) {
                            (findViewById<FlexboxLayout>(R.id.tag_layout) as ViewGroup).let { parent ->
                                val childCount = parent.childCount
                                for (i in 0 until childCount) {
                                    val childAt = parent.getChildAt(i)
                                    childAt.isSelected = false
                                    childAt?.findViewById<MyTextView>(R.id.top_tv)?.isSelected = false
                                    childAt?.findViewById<MyTextView>(R.id.price)?.isSelected = false
                                }
                            }
                        }

                        CoinBean().CoinInnerBean().let {
                            // The same value goes into amount and coin, so in coin mode a custom
                            // price of 30 previews 30 more coins.
                            it.amount = price
                            it.coin = price
                            currentSelectCoinInnerBean = it
                        }

                        findViewById<MyTextView>(R.id.custom_price).text = "自定义金额($price)"
                        resetText()

                        findViewById<MyTextView>(R.id.custom_price).isSelected = true
                        payDialog?.show()
                        payDialog?.setPrice(currentSelectCoinInnerBean?.amount)
                    }
                }
            } // 充值金额列表

            // A true result is reported as a balance ("YE") payment; a false result only hides the
            // loading.
            model.payBalanceSuccess?.let {
                hideLoading2(this)
                if (it) {
                    paySuccess(
                            PaySuccess().let {
                                it.platform = "YE"
                                it
                            }
                    )
                }
            } // 余额支付

            // Both parameter shapes are handed to PayDialog, and any exception thrown there
            // becomes a 支付失败 toast.
            model.payResultDataVoNew?.let {
                hideLoading2(this)
                try {
                    payDialog?.payNew(it)
                } catch (e: Exception) {
                    showShortMsg(this, "支付失败")
                }
            } // 获取支付参数
            model.payResultDataVo?.let {
                hideLoading2(this)
                try {
                    payDialog?.pay(it)
                } catch (e: Exception) {
                    showShortMsg(this, "支付失败")
                }
            } // 获取支付参数
            // Quick-pay parameters go to PayDialog without catching exceptions.
            model.fastPayResultDataVo?.let {
                hideLoading2(this)
                payDialog?.fastPay(it)
            } // 申请快捷支付
            // The dialog closes whatever the result; only true counts as a success.
            model.quickPayResult?.let {
                hideLoading2(this)
                payDialog?.dismiss()
                if (it) {
                    paySuccess(null)
                }
            } // 快捷支付结果
        })
    }

    /**
     * Called directly and also delivered from EventBus on the main thread. It is ignored when the
     * activity is gone or when another page has set payPageSign, so success events from other pay
     * pages never close this one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(paySuccess: PaySuccess?) {
        if (!ActivityUtils.isActivityAlive(this)) {
            return
        }
        if (appInstance()?.payPageSign != "PAY_TOP_UP") {
            return
        }
        // The navigation runs in the toast's callback, after the message is shown.
        showShortMsg(this, "支付成功", this) {
            if (returnPrePage) {
                ActivityUtils.finishActivity(this)
            } else {
                finish2MainActivity(this)
            }
        }
        payDialog?.dismiss()
    }

    /**
     * The amount being paid, set by a tile or by the custom dialog; null means nothing is chosen.
     */
    var currentSelectCoinInnerBean: CoinBean.CoinInnerBean? = null
    /**
     * Position of the selected tile, or -1 when no tile is selected; a custom amount leaves it
     * unchanged.
     */
    var currentSelectIndex = -1
    /**
     * Shows the current total, or the total after this top-up, computed with BigDecimal. For
     * example, balance "100.50" plus amount "50" shows "150.50". Type 1 adds coin values in the
     * same way.
     */
    internal fun resetText() {
        if (coinBean == null) {
            return
        }
        when (type) {
            0 -> {
                coinBean?.balance.let {
                    if (currentSelectCoinInnerBean == null) {
                        findViewById<MyTextView>(R.id.l_tv).text = "当前余额(元)"
                        findViewById<MyTextView>(R.id.r_tv).text = it.toString()
                    } else {
                        findViewById<MyTextView>(R.id.l_tv).text = "充值后余额(元)"
                        findViewById<MyTextView>(R.id.r_tv).text = BigDecimal(it).add(BigDecimal(currentSelectCoinInnerBean?.amount)).toString()
                    }
                }
            }
            1 -> {
                coinBean?.coin.let {
                    if (currentSelectCoinInnerBean == null) {
                        findViewById<MyTextView>(R.id.l_tv).text = "当前太极铢(个)"
                        findViewById<MyTextView>(R.id.r_tv).text = coinBean!!.coin.toString()
                    } else {
                        findViewById<MyTextView>(R.id.l_tv).text = "充值后太极铢(个)"
                        findViewById<MyTextView>(R.id.r_tv).text = BigDecimal(it).add(BigDecimal(currentSelectCoinInnerBean?.coin)).toString()
                    }
                }
            }
        }
    }

    /**
     * Opts this activity into EventBus through the base class, so paySuccess can receive posted
     * events.
     */
    override fun openEventBus(): Boolean = true

    /**
     * Marks this page as the active pay page each time it returns, for example from an external
     * payment app, and clears any loading left behind.
     */
    override fun onResume() {
        super.onResume()
        appInstance()?.payPageSign = "PAY_TOP_UP"
        hideLoading2(this)
    }
}
