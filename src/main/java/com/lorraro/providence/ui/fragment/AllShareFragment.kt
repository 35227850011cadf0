/*
 * Shows a paged list of shares for one user and hosts a payment flow for hiding comments. Refresh
 * and load-more both go through load, and the ShareViewModel observer replaces or appends
 * controller data depending on currentPage. Payment state lives in hideCommentOrderBean and the
 * lazily built payDialog: an order bean from orderViewModel opens the dialog, the dialog callback
 * picks balance payment or getPayMsg, and results return through the same observer. Success,
 * observed or posted on the EventBus, ends in paySuccess, which reloads from page one.
 */
package com.lorraro.providence.ui.fragment

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmFragment
import com.lorraro.providence.dialog.PayDialog
import com.lorraro.providence.entity.HideCommentOrderBean
import com.lorraro.providence.entity.PaySuccess
import com.lorraro.providence.entity.PaypalPayBean
import com.lorraro.providence.epoxy.controller.ShareListController
import com.lorraro.providence.ext.getDp
import com.lorraro.providence.ext.getG_WEBVIEW_PAY_URL
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.hideLoading2
import com.lorraro.providence.ext.setG_BALANCE
import com.lorraro.providence.ext.showLoading2
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.mvvm.vm.OrderViewModel
import com.lorraro.providence.mvvm.vm.ShareViewModel
import com.lorraro.providence.ui.activity.AllOrderReviewActivity
import com.lorraro.providence.util.DataDisposeUtil
import java.math.BigDecimal
import java.util.HashMap
import kotlinx.android.synthetic.main.activity_share_all.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AllShareFragment : BaseVmFragment<ShareViewModel>() {
    /**
     * Page last requested; it is 0 only between refresh and its load, so the first request sends
     * p=1.
     */
    private var currentPage = 0//列表当前页
    var muid: String? = null //用户ID
    private lateinit var controller: ShareListController

    override fun createVm(): ShareViewModel {
        return ShareViewModel()
    }

    override fun fetchData() {
        refresh()
    }

    /**
     * Resetting to 0 makes load request page 1, and the observer then replaces the list instead of
     * appending.
     */
    private fun refresh() {
        currentPage = 0
        load()
    }

    /**
     * Increments before building the request, so each call asks for the page after the last one; a
     * null muid is sent as an empty string.
     */
    private fun load() {
        currentPage++

        val map: HashMap<String, String> = HashMap()
        map["p"] = currentPage.toString()
        map["muid"] = muid ?: ""
        vm?.getShareListData(map)
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_share_all
    }

    override fun onCreateV(savedInstanceState: Bundle?) {

    }

    override fun onShow(show: Boolean) {
    }

    override fun onResume() {
        super.onResume()
        // Claims the shared payPageSign for this screen; paySuccess ignores results once another
        // page has overwritten it.
        appInstance().payPageSign = "PAY_HIDE_COMMENT_OF_MASTER_DETAIL"
    }



    override fun initViews() {
        toolbar?.gone()
        rootView?.gone()
        showViewLoadSir(smartRefreshLayout)

        muid = arguments?.getString("MUID", "")
        controller = ShareListController()
        controller.dontNeedMasterLayout()
        controller.needHideCommentView()
        recycler_view.setControllerAndBuildModels(controller)
        controller.setRefreshLayout(smartRefreshLayout)
        controller.setOnClick { _, _ -> }
        smartRefreshLayout?.setOnRefreshListener {
            refresh()
        }
        smartRefreshLayout?.setOnLoadMoreListener {
            load()
        }

        recycler_view?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only when scrolling stops: an AllOrderReviewActivity host gets true while the
                // offset is within getDp(10) of the top, e.g. offset 0, and false once scrolled
                // past it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val y = recyclerView.computeVerticalScrollOffset()
                    if (!ActivityUtils.isActivityAlive(mActivity)) {
                        return
                    }
                    if (mActivity is AllOrderReviewActivity) {
                        (mActivity as AllOrderReviewActivity).showTopLayout(y <= getDp(10))
                    }
                }

            }
        })
        // True pays the stored order from balance with its ID and payType; false requests an
        // external payment through getPayMsg.
        payDialog?.callback = { b ->
            if (b) {
                val map = hashMapOf<String, String>()
                map["doid"] = hideCommentOrderBean?.ID.toString()
                map["type"] = hideCommentOrderBean?.payType.toString()
                orderViewModel.payBalance(map)
            } else {
                getPayMsg()
            }
        }
        // The loading shown here is hidden when the quick pay result reaches the order observer.
        payDialog?.setQuickPayCheckListener {
            showLoading2(this)
            orderViewModel.getQuickPayResult(it)
        }


    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            it?.let {
                it.shareListBean?.let { shareListBean ->
                    val list = DataDisposeUtil.allShareDataDispose(shareListBean.list)

                    // currentPage is still the page just requested, so page 1 replaces the list
                    // and later pages append; showNoMore compares it with the total page count.
                    controller.showNoMore(currentPage, shareListBean.pages)
                    if (currentPage > 1) {
                        controller.addData(list)
                    } else {
                        controller.setData(list)
                    }
                    hideViewLoadSir()
                }

            }
        })
        orderViewModel.liveData.observe(this, Observer { data->
            data.hideCommentOrderBean?.let {
                // Kept for the dialog callback and getPayMsg, which read ID and payType from it; a
                // missing balance is saved as "0".
                this.hideCommentOrderBean = it
                setG_BALANCE(this, it.balance ?: "0")
                payDialog?.show()
                payDialog?.setPrice(it.amount)
            }
            data.payBalanceSuccess?.let {
                if (it) {
                    val paySuccess = PaySuccess()
                    paySuccess.platform = "YE"
                    paySuccess(paySuccess)
                }
            }
            data.payResultDataVoNew?.let {
                hideLoading2(this)
                try {
                    payDialog?.payNew(it)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                }
            }
            data.payResultDataVo?.let {
                try {
                    payDialog?.pay(it)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                }
            }
            data.fastPayResultDataVo?.let {
                hideLoading2(this)
                payDialog?.fastPay(it)
            }
            // The dialog closes whatever the result; only success goes on to paySuccess.
            data.quickPayResult?.let {
                hideLoading2(this)
                payDialog?.dismiss()
                if (it) {
                    paySuccess(null)
                }
            }
        })
    }

    /**
     * Also receives posted PaySuccess events on the main thread; it stops if the activity is gone
     * or payPageSign belongs to another page, otherwise refreshes and closes the dialog after the
     * message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(data: PaySuccess?) {
        if (!ActivityUtils.isActivityAlive(requireActivity())) {
            return
        }
        if (appInstance().payPageSign != "PAY_HIDE_COMMENT_OF_MASTER_DETAIL") {
            return
        }
        showShortMsg(this, "支付成功", requireActivity()) {
            refresh()
            payDialog?.dismiss()
        }
    }
    /**
     * Built directly rather than through createVm, so it is separate from vm and observed on its
     * own in initObserver.
     */
    private val orderViewModel = OrderViewModel()
    private var hideCommentOrderBean: HideCommentOrderBean? = null
    //获取下单信息
    private fun getPayMsg() {
        // Any exception, such as a price that BigDecimal cannot parse, ends this silently with no
        // request sent.
        try {
            val hashMap = hashMapOf<String, String>()
            hashMap["order_no"] = hideCommentOrderBean?.ID.toString()
            val b = BigDecimal((payDialog?.getFormerPayPrice()
                ?: "0").toString())
            hashMap["channel"] = payDialog?.getChannel() ?: ""
            hashMap["type"] = hideCommentOrderBean?.payType.toString()
            if (hashMap["channel"] == "fast_pay") {
                hashMap["token_no"] = payDialog?.quickPayTokenNo() ?: ""
            }
            // With an ada_wx_lite pay URL and the mini program available, the amount is sent
            // unscaled, e.g. price 12.5 sends "12.5".
            if (getG_WEBVIEW_PAY_URL(this).contains("ada_wx_lite") && payDialog?.isWeChatMiniAvailable() == true) {
                hashMap["amount"] = b.multiply(BigDecimal.valueOf(1)).toString()
                hashMap["channel"] = "ada_wx_lite"
                orderViewModel.getPayMsg(hashMap)
                return
            }
            // Otherwise the amount is scaled by 100: 12.5 becomes "1250.0", since BigDecimal keeps
            // the scale of the parsed price.
            hashMap["amount"] = b.multiply(BigDecimal.valueOf(100)).toString()
            payDialog?.setPaypalPayBean(
                PaypalPayBean(
                    hideCommentOrderBean?.ID.toString(),
                    hideCommentOrderBean?.payType.toString(),
                    hashMap["amount"] ?: ""
                )
            )
            // The PayPal bean is always handed over, but the request goes out here only when
            // neither the mini program nor SumaPay is selected.
            if (payDialog?.isWeChatMiniAvailable() == false && payDialog?.isSumaPaySelect() == false) {
                orderViewModel.getPayMsg(hashMap)
            }
        } catch (ignored: Exception) {
        }

    }

    companion object {
        /**
         * Stores muid under the MUID key that initViews reads back.
         */
        fun createInstance(muid: String?): AllShareFragment {
            val fragment = AllShareFragment()
            val args = Bundle()
            args.putString("MUID", muid)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Created on first use with requireContext, so it needs the fragment to be attached when first
     * touched.
     */
    private val payDialog by lazy {
        PayDialog.getInstance(requireContext())
    }

}
