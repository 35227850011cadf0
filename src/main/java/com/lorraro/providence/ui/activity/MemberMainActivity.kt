/*
 * Runs a membership page that shows the user's grade and equity data, lists teachers page by page,
 * and sells or redeems membership through two dialogs. The buy buttons open VipPayDialog: a code
 * of 1 creates an order through OrderViewModel, and a code of 2 redeems an exchange code through
 * MineViewModel. The created order is kept in hideCommentOrderBean and shown in PayDialog, whose
 * callback either pays from balance or builds a channel payment request in getPayMsg. Success,
 * whether reported by OrderViewModel or received over EventBus, reloads the equity data. Paging
 * runs on currentPage and requestedPage: load asks for a page, and the list observer commits it
 * when it arrives.
 */
package com.lorraro.providence.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.lorraro.providence.MyConstants
import com.lorraro.providence.R
import com.lorraro.providence.adapter.VipCouponAdapter
import com.lorraro.providence.adapter.VipGradeAdapter
import com.lorraro.providence.adapter.ZunVipGradeAdapter
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.dialog.PayDialog
import com.lorraro.providence.dialog.VipPayDialog
import com.lorraro.providence.entity.EquityCenterBean
import com.lorraro.providence.entity.HasPaySh
import com.lorraro.providence.entity.HideCommentOrderBean
import com.lorraro.providence.entity.PaySuccess
import com.lorraro.providence.entity.PaypalPayBean
import com.lorraro.providence.entity.RefreshUserNumberBean
import com.lorraro.providence.epoxy.controller.VipMasterListController
import com.lorraro.providence.ext.G_BALANCE
import com.lorraro.providence.ext.G_WEBVIEW_PAY_URL
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.hideLoading2
import com.lorraro.providence.ext.loadAvatar
import com.lorraro.providence.ext.needAudit
import com.lorraro.providence.ext.needLoginIISuccessCallback
import com.lorraro.providence.ext.showLoading2
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.startConfirmOrderActivity
import com.lorraro.providence.ext.startMasterActivity
import com.lorraro.providence.ext.startWebViewActivity
import com.lorraro.providence.mvvm.vm.MineViewModel
import com.lorraro.providence.mvvm.vm.OrderViewModel
import com.lorraro.providence.view.MyEpoxyRecyclerView
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView
import java.math.BigDecimal
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MemberMainActivity : BaseVmActivity<MineViewModel>() {
    /**
     * LoadSir placeholder over the refresh layout, shown until the first teacher page arrives; it
     * is nulled after that, so success is shown once only.
     */
    var load: LoadService<Any>? = null
    /**
     * Latest equity center result, handed to VipPayDialog.setInfo; null until the first
     * equityCenter response.
     */
    var dataBean: EquityCenterBean? = null
    override fun getLayoutId() = R.layout.activity_member_main
    override fun statusTextColorIsBlack() = false
    override fun openEventBus() = true
    internal val masterListController by lazy { VipMasterListController() }
    /**
     * Created directly instead of through createVm; its liveData carries every order and payment
     * result observed in initViews.
     */
    internal val orderViewModel = OrderViewModel()


    private val payDialog by lazy {
        PayDialog.getInstance(this)
    }

    /**
     * Order being paid; its ID and payType feed both balance payment and getPayMsg, and before any
     * order exists they become the text "null".
     */
    private var hideCommentOrderBean: HideCommentOrderBean? = null

    override fun initViews() {
        // Both buy buttons share one handler, so either opens the same VipPayDialog with the
        // current dataBean.
        listOf<View>(findViewById<LinearLayout>(R.id.buyNow),
            findViewById<MyTextView>(R.id.toPay)).forEach {
            it.singleClickListener {
                VipPayDialog.getInstance(this)?.let {
                    it.show()
                    it.setInfo(dataBean)
                    it.setCanceledOnTouchOutside(true)
                    // Code 1 creates an order of type "35" with the entered text as extra; code 2
                    // sends the text as an exchange code; other codes are ignored.
                    it.codePayListener { int: Int, text: String? ->
                            when (int) {
                                1 -> {
                                    orderViewModel.createOrderOfDeletePosts(mapOf(Pair("type","35"),Pair("extra",text.toString())))
                                }
                                2 -> {
                                    val map = HashMap<String, String>()
                                    map["exchangeCode"] = text.toString()
                                    vm?.exchangeCode(map)
                                }
                            }
                        }
                }
            }
        }
        // Each field of the emission is checked on its own, so one update can both open the dialog
        // and report a result.
        orderViewModel.liveData.observe(this) {
            val hideCommentOrderBean = it.hideCommentOrderBean
            if (hideCommentOrderBean != null) {
                //余额支付

                //展示支付弹框
                this.hideCommentOrderBean = hideCommentOrderBean
                // Global balance is set before the dialog shows, falling back to "0" when the
                // order carries none.
                G_BALANCE = hideCommentOrderBean.balance ?: "0"
                payDialog?.show()
                payDialog?.setPrice(hideCommentOrderBean.amount)
            }
            val payBalanceSuccess = it.payBalanceSuccess
            // Balance payment goes through the same paySuccess path as EventBus events, with
            // platform "YE".
            if (payBalanceSuccess == true) {
                paySuccess(PaySuccess().apply {
                    this.platform = "YE"
                })
            }

            val payResultDataVoNew = it.payResultDataVoNew
            if (payResultDataVoNew != null) {
                hideLoading2()
                // Exceptions thrown while starting the payment are caught and only produce a short
                // failure message.
                try {payDialog?.payNew(payResultDataVoNew)
                }catch (e: java.lang.Exception){
                    showShortMsg("支付失败")
                }

            }

            val payResultDataVo = it.payResultDataVo
            if (payResultDataVo != null) {
                try {
                    payDialog?.pay(payResultDataVo)
                } catch (e: java.lang.Exception) {
                    showShortMsg("支付失败")
                }
            }
            val fastPayResultDataVo = it.fastPayResultDataVo
            if (fastPayResultDataVo != null) {
                hideLoading2()
                payDialog?.fastPay(fastPayResultDataVo)
            }
            val quickPayResult = it.quickPayResult
            // A false quick-pay result closes the dialog and reports nothing; only true leads to
            // paySuccess.
            if (quickPayResult != null) {
                hideLoading2()
                payDialog?.dismiss()
                if (quickPayResult) {
                    paySuccess(null)
                }
            }
        }

        // True means pay from balance using the order's ID and type; false means request payment
        // data for the chosen channel.
        payDialog?.callback = {
            if (it) {
                val map = HashMap<String, String>()
                map["doid"] = hideCommentOrderBean?.ID.toString()
                map["type"] = hideCommentOrderBean?.payType.toString()
                orderViewModel.payBalance(map)
            } else {
                getPayMsg()
            }
        }
        // The loading shown here is hidden by the observer once quickPayResult or another payment
        // result comes back.
        payDialog?.quickPayCheckListener = {
            showLoading2()
            orderViewModel.getQuickPayResult(it)
        }
    }

    /**
     * Builds the channel payment request from the dialog's price and channel. Any exception while
     * building it ends the method and sends nothing.
     */
    private fun getPayMsg() {
        try {
            val map = HashMap<String, String>()
            map["order_no"] = hideCommentOrderBean?.ID.toString()
            // Price passes through Float and its text form into BigDecimal, e.g. "12.5" becomes
            // 12.5 here.
            val toDouble = payDialog?.formerPayPrice?.toFloat().toString().toBigDecimal()
            map["channel"] = payDialog?.channel ?: ""
            map["type"] = hideCommentOrderBean?.payType.toString()
            if (map["channel"] == "fast_pay") {
                map["token_no"] = payDialog?.quickPayTokenNo() ?: ""
            }
            // In the mini-program case the amount is sent unscaled (12.5 stays "12.5") with
            // channel forced to "ada_wx_lite", and the method stops.
            if (G_WEBVIEW_PAY_URL.contains("ada_wx_lite")){
                if (payDialog?.isWeChatMiniAvailable == true){
                    map["amount"] = toDouble.multiply(BigDecimal.valueOf(1)).toString()
                    map["channel"] = "ada_wx_lite"
                    orderViewModel.getPayMsg(map)
                    return
                }
            }
            // Every other channel gets the amount times 100, e.g. 12.5 becomes "1250.0", because
            // BigDecimal keeps the scale of 1.
            map["amount"] = toDouble.multiply(BigDecimal.valueOf(100)).toString()
            if (payDialog != null){
                // The dialog receives the order ID, pay type and scaled amount for its PayPal
                // flow, even when no request follows.
                payDialog?.paypalPayBean = PaypalPayBean(hideCommentOrderBean?.ID.toString(),hideCommentOrderBean?.payType.toString(),map["amount"] ?: "")
            }
            // Both checks pass only on an exact false; true or a missing dialog returns, so the
            // request below is sent only when neither flag is set.
            if (payDialog?.isWeChatMiniAvailable != false){//判断是否有微信可用
                return
            }
            if (payDialog?.isSumaPaySelect != false){//判断是否是Suma支付通道
                return
            }
            orderViewModel.getPayMsg(map)
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Asks for user counts to be refreshed over EventBus and reloads the equity data; payment
     * success, code redemption and push events all end here.
     */
    override fun fetchData() {
        EventBus.getDefault().post(RefreshUserNumberBean())
        vm?.equityCenter()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        vm?.liveData?.observe(this) { ui ->
            // 老师列表
            ui?.masterListBean?.let {
                // The page counter moves only when data arrives. For example, refresh sets 0 and
                // requests 1, arrival sets 1, and the next load more asks for 2.
                currentPage = requestedPage
                if (needAudit()) {
                    this.sTitle("老师列表")
                } else {
                    sTitle(it.info?.dPName ?: "老师列表")
                }
                masterListController.disabilityPrompt = it.info?.disabilityPrompt
                hideLoading2()
                // The controller is given the received page and the total page count to decide
                // whether more pages exist.
                masterListController.showNoMore(currentPage, it.pages)
                // Later pages are appended; page 1 replaces the list and scrolls to the top in a
                // posted task, so the scroll runs after the new models are laid out.
                if (currentPage > 1) {
                    masterListController.addData(it.list)
                } else {
                    masterListController.setData(it.list)
                    findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)?.let {
                        it.post {
                            findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)
                                ?.scrollToPosition(0)
                        }
                    }
                }
                // The placeholder clears 500 ms after the first page, skipped if the activity is
                // gone by then.
                if (load != null) {
                    Handler().postDelayed({
                        if (!ActivityUtils.isActivityAlive(this)) {
                            return@postDelayed
                        }
                        load?.showSuccess()
                        load = null
                    }, 500L)
                }
            }
            // Redeemed code: show a toast and reload the equity data so the new membership is
            // displayed.
            if (ui?.exchangeCodeStatus == true) {
                ToastUtils.showShort("兑换成功")
                fetchData()
            }
            ui?.equityCenterBean?.let {
                dataBean = it
                findViewById<MyImageView>(R.id.ivImage).loadAvatar(
                    it.photoURL?.fullImageUrl(),
                    R.drawable.round_white
                )
                findViewById<MyTextView>(R.id.tvName).apply {
                    setText(it.nickName)
                }
                findViewById<MyTextView>(R.id.MemberType).apply {
                    setText("V" + it.puzzleGrade)
                }
                findViewById<TextView>(R.id.MemberTypeText).apply {
                    setText(if (it.memberType == "1") "会员" else "尊享会员")
                }

                findViewById<MyTextView>(R.id.text2).apply {
                    setText(it.puzzleGrade)
                }
                findViewById<MyTextView>(R.id.zunText).apply {
                    // puzzleGrade is parsed as an integer. Grades above 7 show a blank; type "1"
                    // invites upgrading to the next grade; otherwise it shows the points still
                    // needed, e.g. max 500 and value 320 give 180 to reach the next grade.
                    setText(
                        if (it.puzzleGrade.toInt() > 7) " " else
                            if (it.memberType == "1") "开通尊享会员可直接升级为VIP" + (it.puzzleGrade.toInt() + 1)
                            else "还差" + (it.puzzleMaxValue - it.puzzleValue) + "解惑值升级V" + (it.puzzleGrade.toInt() + 1)

                    )
                }

                // Maximum is set before progress, so the progress value is measured against this
                // grade's maximum.
                findViewById<ProgressBar>(R.id.progress).apply {
                    setMax(it.puzzleMaxValue)
                }
                findViewById<ProgressBar>(R.id.progress).apply {
                    setProgress(it.puzzleValue)
                }
                findViewById<TextView>(R.id.progressT).apply {
                    setText(it.puzzleValue.toString() + "/" + it.puzzleMaxValue)
                }

                findViewById<MyTextView>(R.id.toPay).apply {
                  setText(if (it.memberType == "1") "立即升级" else "立即续费")
                }
                findViewById<MyImageView>(R.id.ivImageVipTop).apply {
                    visibility = if (it.memberType == "1") View.GONE else View.VISIBLE
                }

                findViewById<TextView>(R.id.text3).apply {
                    // Type "1" shows styled HTML text in a dark color; other members see their
                    // expiry date in a brown tone.
                    setText(if (it.memberType == "1") Html.fromHtml("<span color='#1E1F23'>开通尊享会员专项 <i><b><font color='#F03D19'><big>8</big></font></b></i> 大特权</span>") else "尊享会员有效期至" + it.enjoyExpire)
                }
                findViewById<TextView>(R.id.text3).apply {
                    setTextColor(
                        Color.parseColor(
                            if (it.memberType == "1") "#1E1F23" else "#9D6B29"
                        )
                    )
                }

                // Fresh adapters are created on every equity emission and replace the old ones;
                // the !! calls throw if grade images or bonus data are missing.
                val vipGradeAdapter = VipGradeAdapter()
                findViewById<RecyclerView>(R.id.recy).adapter = vipGradeAdapter
                vipGradeAdapter.addData(it.userGradeImage!!.ordinary!!)

                val adapter = ZunVipGradeAdapter()
                findViewById<RecyclerView>(R.id.recyZun).adapter = adapter
                adapter.addData(it.userGradeImage!!.respect!!)

                val adapter1=VipCouponAdapter()
                findViewById<RecyclerView>(R.id.recyCoupon)?.adapter = adapter1
                adapter1.addData(it?.bonusData!!)

                findViewById<ConstraintLayout>(R.id.llLine).apply {
                    setBackgroundResource(
                        if (it.memberType == "1") R.mipmap.vip_bg
                        else R.mipmap.zx_bg
                    )
                }
                // The toggle reads the label's current text. While it shows "展开" a click switches
                // to "收起" and sets isShow false; the reverse restores it. The listener is
                // reattached on each emission.
                findViewById<MyTextView>(R.id.tvShou).singleClickListener {
                    if (findViewById<MyTextView>(R.id.tvShou).text == "展开"){
                        findViewById<MyTextView>(R.id.tvShou).apply {
                            setText("收起")
                        }
                        vipGradeAdapter.isShow = false
                        vipGradeAdapter.notifyDataSetChanged()
                        val drawable = ContextCompat.getDrawable(this,R.mipmap.sq)
                        findViewById<MyTextView>(R.id.tvShou).apply {
                            setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,drawable,null)
                        }
                    }else{
                        findViewById<MyTextView>(R.id.tvShou).apply {
                            setText("展开")
                        }
                        vipGradeAdapter.isShow = true
                        vipGradeAdapter.notifyDataSetChanged()
                        val drawable = ContextCompat.getDrawable(this,R.mipmap.xl)
                        findViewById<MyTextView>(R.id.tvShou).apply {
                            setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,drawable,null)
                        }
                    }
                }

                // These two sections are mutually exclusive, chosen by whether memberType is "1".
                findViewById<ConstraintLayout>(R.id.llZun).apply {
                    setVisibility(if (it.memberType == "1") View.VISIBLE else View.GONE)
                }
                findViewById<LinearLayout>(R.id.llisZun).apply {
                    setVisibility(if (it.memberType == "1") View.GONE else View.VISIBLE)
                }

                // Opens the upgrade agreement URL from the same equity bean in the web view
                // activity.
                findViewById<MyTextView>(R.id.UpgradeAgreement).singleClickListener { view ->
                    startWebViewActivity(this, it.upgradeAgreement)
                }
            }
        }

        // Binds the teacher list controller before the first refresh, so the first page has a
        // place to render.
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)
            .setControllerAndBuildModels(masterListController)

        // When NEED_AUDIT is set, a tap goes through login and into order confirmation with type
        // "11"; otherwise it opens the teacher page. A null id becomes an empty string.
        masterListController.onItemClickListener = {
            if (MyConstants.NEED_AUDIT) {
                needLoginIISuccessCallback {
                    startConfirmOrderActivity(this, "11", it ?: "")
                }
            } else {
                startMasterActivity(this, it ?: "")
            }
        }
        // The second listener opens WelfareBagActivity with the tapped value as the "ids" extra.
        masterListController.onItemClickListeners = {
            Log.e("____----__", "onCreateV: ")
            startActivity(
                Intent(
                    this,
                    WelfareBagActivity::class.java
                ).putExtra("ids", it)
            )
        }
        // The controller holds the refresh layout, so it can control loading state from inside the
        // list logic.
        masterListController.refreshLayout =
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)

        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener {
            load()
        }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            refresh()
        }
        // Registered before the first request, so the placeholder covers the list until page 1
        // arrives.
        load = LoadSir.getDefault()
            .register(findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout))
        refresh()

    }

    /**
     * Resetting to 0 makes load() ask for page 1, so a refresh always requests the first page
     * even though currentPage starts at 1.
     */
    private fun refresh() {
        currentPage = 0
        load()
    }

    /**
     * Last page actually received; requestedPage below holds the page last asked for.
     */
    internal var currentPage = 1
    private var requestedPage: Int = 0
    /** The request asks for the page after the counter, which moves when that page arrives. */
    private fun load() {
        requestedPage = currentPage + 1
        val map = HashMap<String, String>()
        map["p"] = requestedPage.toString()
        vm?.masterAvoidance(map)
    }

    /**
     * Provides the MineViewModel behind vm, which serves the equity data, teacher pages and code
     * redemption.
     */
    override fun createVm() = MineViewModel()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getPushData(hasPaySh: HasPaySh? = null) {
        payDialog?.dismiss()
        fetchData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess?) {
        if (!ActivityUtils.isActivityAlive(this)) {
            return
        }
        showShortMsg("支付成功", this) {
            ToastUtils.showShort("支付成功")
            payDialog?.dismiss()
            fetchData()
        }
    }
}
