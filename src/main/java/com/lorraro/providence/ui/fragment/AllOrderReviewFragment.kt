/*
 * Shows one master's reviews as a paged, pull-to-refresh list and lets the user pay to hide a
 * review. Page requests go through the master view model, whose live data replaces or appends the
 * controller's models and gives header data to the hosting activity. An item click asks the order
 * view model for a hide order, and that result opens the pay dialog. The dialog's callbacks lead
 * to balance payment or to getPayMsg for an external channel. Every success path ends in
 * paySuccess, which acts only while payPageSign holds this screen's value and then reloads the
 * list.
 */
package com.lorraro.providence.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmFragment
import com.lorraro.providence.dialog.PayDialog
import com.lorraro.providence.entity.AllOrderReviewBean
import com.lorraro.providence.entity.HideCommentOrderBean
import com.lorraro.providence.entity.MasterInfoBean
import com.lorraro.providence.entity.PaySuccess
import com.lorraro.providence.entity.PaypalPayBean
import com.lorraro.providence.epoxy.controller.AllOrderReviewController
import com.lorraro.providence.ext.getDp
import com.lorraro.providence.ext.getG_WEBVIEW_PAY_URL
import com.lorraro.providence.ext.hideLoading2
import com.lorraro.providence.ext.setG_BALANCE
import com.lorraro.providence.ext.showLoading2
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.mvvm.vm.MasterViewModel
import com.lorraro.providence.mvvm.vm.OrderViewModel
import com.lorraro.providence.ui.activity.AllOrderReviewActivity
import java.math.BigDecimal
import kotlinx.android.synthetic.main.fragment_all_orderreview.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AllOrderReviewFragment : BaseVmFragment<MasterViewModel>() {

    companion object {
        /**
         * Both values are stored in the arguments under "MUID" and "FLAG", and initViews reads
         * them back with an empty string as the default.
         */
        fun createInstance(muid: String?, flag: String?): AllOrderReviewFragment {
            val fragment = AllOrderReviewFragment()
            val bundle = Bundle()
            bundle.putString("MUID", muid)
            bundle.putString("FLAG", flag)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Holds the page of the latest request. refresh sets it to 0 and load increments it before
     * sending, so the first request carries p=1.
     */
    var currentPage = 1
    var muid: String? = null
    var flag: String? = null

    val controller: AllOrderReviewController by lazy {
        AllOrderReviewController()
    }

    internal val orderViewModel = OrderViewModel()
    private val payDialog: PayDialog? by lazy {
        PayDialog.getInstance(requireContext())
    }

    /**
     * Holds the hide order from the latest response. Its iD and payType become the order id and
     * type for both balance and channel payment, and each turns into the text "null" if the order
     * is missing.
     */
    private var hideCommentOrderBean: HideCommentOrderBean? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_all_orderreview
    }

    override fun onResume() {
        super.onResume()
        // paySuccess ignores events unless this sign matches. Setting it on every resume lets this
        // screen claim payment results again after another screen has changed it.
        appInstance().payPageSign = "PAY_HIDE_COMMENT_OF_MASTER_DETAIL"
    }

    override fun createVm(): MasterViewModel? {
        return MasterViewModel()
    }

    override fun onShow(show: Boolean) {
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
    }

    override fun fetchData() {
        refresh()
    }

    override fun initViews() {
        showViewLoadSir(smartRefreshLayout)
        muid = arguments?.getString("MUID", "")
        flag = arguments?.getString("FLAG", "")
        controller.setRefreshLayout(smartRefreshLayout)
        smartRefreshLayout.setOnRefreshListener { refresh() }
        smartRefreshLayout.setOnLoadMoreListener { load() }
        recycler_view.setControllerAndBuildModels(controller)
        controller.requestModelBuild()
        // Each click carries a ReviewsBean. "22" and "1" are sent as fixed values, and a missing
        // dOID goes out as an empty string.
        controller.click { _, data ->
            val bean = data as MasterInfoBean.ReviewsBean
            orderViewModel.createOrderOfDeletePosts(
                mapOf(
                    "type" to "22",
                    "subject" to "1",
                    "extra" to (bean.dOID ?: "")
                )
            )
        }
        recycler_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 停止滚动时，根据滚动偏移量切换顶部布局的显示隐藏
                if (newState == 0) {
                    val verticalScrollOffset = recyclerView.computeVerticalScrollOffset()
                    if (ActivityUtils.isActivityAlive(mActivity)
                        && mActivity is AllOrderReviewActivity) {
                        (mActivity as AllOrderReviewActivity).showTopLayout(verticalScrollOffset <= 10.getDp())
                    }
                }
            }
        })
        // true pays from the balance using the stored hide order. false builds a channel payment
        // in getPayMsg.
        payDialog?.callback = { select ->
            if (select) {
                val map = HashMap<String, String>()
                map["doid"] = hideCommentOrderBean?.iD.toString()
                map["type"] = hideCommentOrderBean?.payType.toString()
                orderViewModel.payBalance(map)
            } else {
                getPayMsg()
            }
        }
        // The loading shown here is hidden by the handlers for quickPayResult and the other
        // payment results in initObserver.
        payDialog?.setQuickPayCheckListener {
            showLoading2()
            orderViewModel.getQuickPayResult(it)
        }
    }

    private fun refresh() {
        currentPage = 0
        load()
    }

    private fun load() {
        // Without a muid no request is sent and currentPage is not advanced.
        if (TextUtils.isEmpty(muid)) {
            return
        }
        currentPage++
        val map = HashMap<String, String>()
        map["muid"] = muid ?: ""
        map["flag"] = flag ?: ""
        map["p"] = "$currentPage"
        vm?.getAllOrderReview(map)
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer { model ->
            val allOrderReviewBean: AllOrderReviewBean? = model.allOrderReviewBean
            if (allOrderReviewBean != null) {
                controller.showNoMore(currentPage, allOrderReviewBean.pages)
                // Page 1 replaces the list, scrolls back to the top on a later UI pass and gives
                // minfo to the activity header. Later pages are appended.
                if (currentPage > 1) {
                    controller.addData(allOrderReviewBean.list)
                } else {
                    controller.setData(muid ?: "", allOrderReviewBean.list)
                    recycler_view?.post {
                        recycler_view?.scrollToPosition(0)
                    }
                    if (ActivityUtils.isActivityAlive(mActivity) && mActivity is AllOrderReviewActivity) {
                        (mActivity as AllOrderReviewActivity).setTopData(allOrderReviewBean.minfo)
                    }
                }
                // This runs only for a non-null bean, so a null result leaves the loading view
                // from initViews in place.
                hideViewLoadSir()
            }
        })
        // Every result field is checked in turn, so a single emitted model can trigger more than
        // one branch.
        orderViewModel.liveData.observe(this, Observer { model ->
            val hideBean = model.hideCommentOrderBean
            if (hideBean != null) {
                hideCommentOrderBean = hideBean
                // The balance is stored globally, with "0" if it is missing, before the dialog
                // opens. The price is set after show.
                setG_BALANCE(hideBean.balance ?: "0")
                payDialog?.show()
                payDialog?.setPrice(hideBean.amount)
            }
            val payBalanceSuccess = model.payBalanceSuccess
            // Balance success goes through the same handler as the EventBus event, tagged with
            // platform "YE".
            if (payBalanceSuccess != null && payBalanceSuccess) {
                paySuccess(PaySuccess().apply {
                    this.platform = "YE"
                })
            }
            val newResultDatavo =  model.payResultDataVoNew
            if (newResultDatavo != null) {
                hideLoading2()
                try {
                    payDialog?.payNew(newResultDatavo)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                }
            }
            val resultDataVo = model.payResultDataVo
            if (resultDataVo != null) {
                try {
                    payDialog?.pay(resultDataVo)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                }
            }
            val fastPayResultDataVo = model.fastPayResultDataVo
            if (fastPayResultDataVo != null) {
                hideLoading2()
                payDialog?.fastPay(fastPayResultDataVo)
            }
            val quickPayResultData = model.quickPayResult
            if (quickPayResultData != null) {
                hideLoading2()
                payDialog?.dismiss()
                // A false quick-pay result only closes the dialog, with no message.
                if (quickPayResultData) {
                    paySuccess(null)
                }
            }
        })
    }

    /**
     * This is also called directly with null for quick pay and balance payment. The event's
     * contents are never read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess?) {
        if (!ActivityUtils.isActivityAlive(requireActivity())) {
            return
        }
        // A PaySuccess posted while another screen owns the sign is ignored.
        if (appInstance().payPageSign != "PAY_HIDE_COMMENT_OF_MASTER_DETAIL") {
            return
        }
        // refresh and dismiss run in the message's callback, after the success message.
        showShortMsg("支付成功", requireActivity()) {
            refresh()
            payDialog?.dismiss()
        }
    }

    /**
     * An exception anywhere in this body ends it with no request sent and no message shown.
     */
    private fun getPayMsg() {
        try {
            val map = HashMap<String, String>()
            map["order_no"] = hideCommentOrderBean?.iD.toString()
            val payPrice = BigDecimal(payDialog?.formerPayPrice.toString() ?: "0")
            map["channel"] = payDialog?.channel ?: ""
            map["type"] = hideCommentOrderBean?.payType.toString()
            if (map["channel"] == "fast_pay") {
                map["token_no"] = payDialog?.quickPayTokenNo() ?: ""
            }
            var isOpenApp = false
            // The mini-program route is chosen only when the web pay URL contains "ada_wx_lite"
            // and the dialog reports the mini program as available.
            if (getG_WEBVIEW_PAY_URL().contains("ada_wx_lite") && payDialog?.isWeChatMiniAvailable == true) {
                isOpenApp = true
            }

            if (isOpenApp) {
                // The mini program receives the price unchanged (12.50 stays 12.50). Other
                // channels receive it times 100, so 12.50 becomes 1250.00.
                map["amount"] = payPrice.multiply(BigDecimal.valueOf(1)).toString()
                map["channel"] = "ada_wx_lite"
                this.orderViewModel.getPayMsg(map)
                return
            } else {
                map["amount"] = payPrice.multiply(BigDecimal.valueOf(100)).toString()
            }

            // The PayPal bean receives the amount scaled by 100.
            payDialog?.setPaypalPayBean(
                PaypalPayBean(
                    hideCommentOrderBean?.iD.toString(),
                    hideCommentOrderBean?.payType.toString(),
                    map["amount"] ?: "",
                )
            )
            // This method sends the request only when both flags are false. If either is true, the
            // bean is set and nothing is sent here.
            if (payDialog?.isWeChatMiniAvailable == false && payDialog?.isSumaPaySelect == false) {
                this.orderViewModel.getPayMsg(map)
            }
        } catch (e: Exception) {
        }
    }


}
