/*
 * Shows a paged list of order reviews for one muid and flag, and lets the user switch a review's
 * selected state after confirming in a dialog. Paging state lives in currentPage: refresh sets it
 * to 0 and load raises it before each request, so the observer can tell a first page, which
 * replaces the list, from later pages, which are appended. When the server answers a selection
 * with a pay signal, the fragment creates an order and hands it to PayDialog, which goes on by
 * balance, channel or quick pay. Each success path ends in paySuccess, which reloads the list only
 * while payPageSign still marks this page.
 */
package com.lorraro.providence.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmFragment
import com.lorraro.providence.dialog.CommonDialog
import com.lorraro.providence.dialog.PayDialog
import com.lorraro.providence.entity.AllOrderReviewBean
import com.lorraro.providence.entity.HideCommentOrderBean
import com.lorraro.providence.entity.MasterInfoBean
import com.lorraro.providence.entity.PaySuccess
import com.lorraro.providence.entity.PaypalPayBean
import com.lorraro.providence.epoxy.controller.AllOrderReviewShController
import com.lorraro.providence.ext.G_BALANCE
import com.lorraro.providence.ext.G_WEBVIEW_PAY_URL
import com.lorraro.providence.ext.hideLoading2
import com.lorraro.providence.ext.showLoading2
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.mvvm.vm.MasterViewModel
import com.lorraro.providence.mvvm.vm.OrderViewModel
import com.lorraro.providence.view.MyEpoxyRecyclerView
import java.math.BigDecimal
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @desc: 全部评论
 */
class AllOrderReviewShFragment : BaseVmFragment<MasterViewModel>() {

    companion object {
        /**
         * The "MUID" and "FLAG" keys written here are the ones initViews reads back. A null
         * argument is stored as null and later read as the empty default.
         */
        fun createInstance(muid: String?, flag: String?): AllOrderReviewShFragment {
            val allOrderReviewFragment = AllOrderReviewShFragment()
            val b = Bundle()
            b.putString("MUID", muid)
            b.putString("FLAG", flag)
            allOrderReviewFragment.arguments = b
            return allOrderReviewFragment
        }


    }


    /**
     * The first page is reloaded on every resume. payPageSign is set here so that paySuccess
     * reacts only while this page owns the payment.
     */
    override fun onResume() {
        super.onResume()
        refresh()
        appInstance().payPageSign = "PAY_HIDE_COMMENT_OF_MASTER_DETAIL"
    }

    override fun onShow(show: Boolean) {

    }

    override fun createVm(): MasterViewModel? {
        return MasterViewModel()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {

    }

    override fun fetchData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_all_orderreview
    }

    override fun initViews() {
        val smartRefreshLayout: SmartRefreshLayout =
            requireView().findViewById(R.id.smartRefreshLayout)

        showViewLoadSir(smartRefreshLayout)
        // Bundle.getString with a default returns "" for a missing or null value, and load then
        // stops early because muid is empty.
        muid = arguments?.getString("MUID", "")

        controller.flag = arguments?.getString("FLAG", "")

        controller.refreshLayout = requireView().findViewById(R.id.smartRefreshLayout)

        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(it: RefreshLayout) {
                    refresh()
                }
            })
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(it: RefreshLayout) {
                    load()
                }
            })

        requireView().findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)
            .setControllerAndBuildModels(controller)
        controller.requestModelBuild()
        // Only click code 7 is handled. A null or non-zero isChoice asks with shareOrderRefuse
        // text and sends type "0". An isChoice of 0 asks with shareOrderSuccess text and sends
        // type "1". Both branches need allOrderReviewBean to be loaded already, because the !!
        // throws otherwise.
        controller.click { p, data ->
            when (p) {
                7 -> {
                    val review = data as MasterInfoBean.ReviewsBean
                    val choice = review.isChoice
                    if (choice == null || choice != 0) {
                        startCommonDialog(allOrderReviewBean?.shareOrderRefuse!!) {
                            vm?.reviewsChoice(
                                mapOf(
                                    "fromSource" to "1",
                                    "type" to "0",
                                    "DRID" to (review.DRID ?: "")
                                )
                            )
                        }
                    } else {
                        // DRID is kept only for the type "1" request, since it is read later when
                        // the server replies that payment is needed.
                        DRID = review.DRID ?: ""
                        startCommonDialog(allOrderReviewBean?.shareOrderSuccess!!) {
                            vm?.reviewsChoice(
                                mapOf(
                                    "fromSource" to "1",
                                    "type" to "1",
                                    "DRID" to (review.DRID ?: "")
                                )
                            )
                        }
                    }
                }
            }
        }


        // The dialog callback passes true for a balance payment, which uses the pending order's ID
        // and payType. Any other choice goes through getPayMsg to request channel payment data.
        payDialog?.run {
            setCallback {
                if (it) {
                    val map = HashMap<String, String>()
                    map["doid"] = hideCommentOrderBean?.ID.toString()
                    map["type"] = hideCommentOrderBean?.payType.toString()
                    orderViewModel.payBalance(
                        map
                    )
                } else {
                    getPayMsg()
                }
            }
        }

        payDialog?.run {
            // Loading stays visible until the quickPayResult branch in initObserver hides it.
            setQuickPayCheckListener {
                showLoading2()
                orderViewModel.getQuickPayResult(it)
            }
        }
    }

    private val payDialog: PayDialog by lazy {
        PayDialog.getInstance(requireContext())
    }

    val orderViewModel = OrderViewModel()

    var allOrderReviewBean: AllOrderReviewBean? = null

    var muid: String? = null
    var currentPage = 1
    var DRID = ""

    /**
     * The page is set to 0 so that the increment in load requests page 1, which makes the observer
     * replace the list rather than append.
     */
    fun refresh() {
        payDialog?.dismiss()
        currentPage = 0
        load()
    }

    val controller by lazy { AllOrderReviewShController() }

    /**
     * Example: after refresh, the first load sends p=1 and the observer calls setData. The next
     * load-more sends p=2, and the result is added with addData. Nothing is sent while muid is
     * empty.
     */
    private fun load() {
        if (TextUtils.isEmpty(muid))
            return
        currentPage++
        val map = HashMap<String, String>()
        map["muid"] = muid ?: ""
        map["flag"] = controller.flag ?: ""
        map["p"] = currentPage.toString()
        vm?.getAllOrderReview(map)
    }


    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            // A successful selection shows a toast and reloads from page 1.
            it.reviewsChoiceSuccess?.takeIf { it }?.run {
                ToastUtils.showShort("操作成功")
                refresh()
            }
            // The pay signal creates a type "31" order for the DRID saved in the click handler.
            // Its answer returns below as hideCommentOrderBean.
            it.reviewsChoicePay?.takeIf { it }?.run {
                orderViewModel.createOrderOfDeletePosts(
                    mapOf(
                        "type" to "31",
                        "extra" to DRID
                    )
                )
            }
            it.allOrderReviewBean?.also { allOrderReviewBean ->
                this.allOrderReviewBean = allOrderReviewBean
                // The no-more state is decided from the page just loaded and the total page count.
                controller.showNoMore(currentPage, allOrderReviewBean.pages)
                // Pages after the first are appended. Page 1 replaces the data, and the scroll to
                // the top is posted so it runs after the new models are laid out.
                if (currentPage > 1) {
                    controller.addData(allOrderReviewBean.list)
                } else {

                    controller.setData(
                        muid ?: "",
                        allOrderReviewBean.list
                    )
                    requireView().findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)?.post {
                        requireView().findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)
                            ?.scrollToPosition(0)
                    }

                }
                hideViewLoadSir()
            }
        })
        orderViewModel.liveData.observe(this, androidx.lifecycle.Observer {
            it.hideCommentOrderBean?.also { hideCommentOrderBean ->
                this.hideCommentOrderBean = hideCommentOrderBean
                // The order's balance is written to the global G_BALANCE, or "0" when null, before
                // the dialog is shown with the amount.
                G_BALANCE = hideCommentOrderBean.balance ?: "0"
                payDialog?.show()
                payDialog?.setPrice(hideCommentOrderBean.amount)
            }

            //余额支付成功返回
            it.payBalanceSuccess?.takeIf { it }?.run {
                val payResultDataVo = PaySuccess()
                payResultDataVo.platform = "YE"
                paySuccess(payResultDataVo)
            }
            // An exception while starting a payment becomes a failure toast instead of
            // propagating.
            it.payResultDataVoNew?.also { payResultDataVo ->
                hideLoading2()
                try {
                    payDialog?.payNew(payResultDataVo)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                }
            }
            it.payResultDataVo?.also { payResultDataVo ->
                try {
                    payDialog?.pay(payResultDataVo)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                }
            }
            it.fastPayResultDataVo?.also { fastPayResultDataVo ->
                hideLoading2()
                payDialog?.fastPay(fastPayResultDataVo)
            }
            // The dialog is dismissed whatever the outcome, but success handling runs only when
            // the result is true.
            it.quickPayResult?.also { success ->
                hideLoading2()
                payDialog?.dismiss()
                if (success) {
                    paySuccess(null)
                }
            }
        })
    }

    /**
     * EventBus calls this on the main thread, and the balance and quick pay paths call it
     * directly. It returns early if the activity is no longer alive or if payPageSign belongs to
     * another page. This keeps pay events from other screens from reloading this list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(payResultDataVo: PaySuccess?) {
        if (!ActivityUtils.isActivityAlive(requireActivity())) {
            return
        }
        if (appInstance().payPageSign != "PAY_HIDE_COMMENT_OF_MASTER_DETAIL") {
            return
        }
        showShortMsg("支付成功", requireActivity()) {
            refresh()
            ToastUtils.showShort("已精选成功")
            payDialog?.dismiss()
        }
    }

    /**
     * Only button code 0 runs the given action. Every other code closes the dialog without a
     * request.
     */
    private fun startCommonDialog(content: String, function: () -> Unit) {
        val instance = CommonDialog.getInstance().also {
            it.showInFragment(this@AllOrderReviewShFragment)
            it.title(content)
            it.enterText("确定")
            it.cancelText("取消")
            it.setOnClick { positiveOrNegative ->
                when (positiveOrNegative) {
                    0 -> {
                        function()
                    }
                    else -> {
                    }
                }
            }
        }
    }

    private var hideCommentOrderBean: HideCommentOrderBean? = null

    /**
     * Builds the channel payment request from the pending order and the dialog's selection. A
     * "fast_pay" channel also carries the dialog's quick pay token.
     */
    private fun getPayMsg() {
        try {
            val map = HashMap<String, String>()
            map["order_no"] = hideCommentOrderBean?.ID.toString()
            val price = BigDecimal(payDialog?.formerPayPrice.toString())
            map["channel"] = payDialog?.channel ?: ""
            map["type"] = hideCommentOrderBean?.payType.toString()

            if (map["channel"] == "fast_pay") {
                map["token_no"] = payDialog?.quickPayTokenNo() ?: ""
            }

            // In the mini program route the amount is sent unscaled and the channel is replaced.
            // Example: a price that prints as 12.50 is sent as "12.50".
            if (G_WEBVIEW_PAY_URL.contains("ada_wx_lite") && payDialog?.isWeChatMiniAvailable == true) {
                map["amount"] = price.multiply(
                    BigDecimal.valueOf(1)
                ).toString()
                map["channel"] = "ada_wx_lite"
                orderViewModel?.getPayMsg(map)
                return
            }

            // Otherwise the amount is multiplied by 100, so 12.50 becomes "1250.00", since
            // BigDecimal keeps the scale of the price.
            map["amount"] = price.multiply(
                BigDecimal.valueOf(100)
            ).toString()

            // The PayPal data gets the scaled amount and is set before the early returns below, so
            // the dialog holds it even when no request is sent from here.
            payDialog?.setPaypalPayBean(
                PaypalPayBean(
                    hideCommentOrderBean?.ID.toString(),
                    hideCommentOrderBean?.payType.toString(),
                    map["amount"] ?: ""
                )
            )

            // When WeChat mini is available or SumaPay is selected, no pay request is made here.
            if (payDialog?.isWeChatMiniAvailable == true) {
                return
            }
            if (payDialog?.isSumaPaySelect == true) {
                return
            }
            orderViewModel.getPayMsg(map)
        } catch (e: Exception) {
        }
    }
}
