/*
 * A fragment that pages through share entries for one muid and list type, lets the user accept or
 * reject each entry through a confirm dialog, and takes the user through payment when the server
 * answers that the action must be paid for. load() sends page parameters to ShareViewModel, and
 * the observer in initObserver either appends the rows or replaces the list, then sets the refresh
 * footer. An accepted or rejected entry calls masterBask or reviewsChoice. A success refreshes the
 * list; a pay flag makes OrderViewModel create an order, which opens PayDialog. The balance,
 * third-party and fast-pay results all end in paySuccess, which refreshes the list. The steps
 * share currentPage, DOID, hideCommentOrderBean and the app-wide payPageSign.
 */
package com.lorraro.providence.ui.fragment

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.lorraro.providence.R
import com.lorraro.providence.adapter.ShareListSHAdapter
import com.lorraro.providence.base.BaseVmFragment
import com.lorraro.providence.dialog.CommonDialog
import com.lorraro.providence.dialog.PayDialog
import com.lorraro.providence.entity.AllShareBean
import com.lorraro.providence.entity.HideCommentOrderBean
import com.lorraro.providence.entity.PaySuccess
import com.lorraro.providence.entity.PaypalPayBean
import com.lorraro.providence.epoxy.controller.ShareListShController
import com.lorraro.providence.ext.G_BALANCE
import com.lorraro.providence.ext.G_WEBVIEW_PAY_URL
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.hideLoading2
import com.lorraro.providence.ext.showLoading2
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.visible
import com.lorraro.providence.mvvm.vm.OrderViewModel
import com.lorraro.providence.mvvm.vm.ShareViewModel
import com.lorraro.providence.view.MyEpoxyRecyclerView
import com.lorraro.providence.view.MyLinearLayout
import java.math.BigDecimal
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AllShareSHFragment : BaseVmFragment<ShareViewModel>() {
    /**
     * Read from the "MUID" argument and sent as the "muid" parameter, or as an empty string when
     * null.
     */
    var muid: String? = null
    var shareListSHAdapter: ShareListSHAdapter? = null
    /**
     * Number of the last page requested: 0 before any load, and load() increments it before
     * sending, so the first request asks for p=1.
     */
    var currentPage = 0
    /**
     * Latest list response; its text fields fill the confirm dialogs opened from row clicks.
     */
    var shareListBean: AllShareBean? = null
    lateinit var controller: ShareListShController
    /**
     * Built directly rather than through createVm; it handles order creation and every payment
     * request and result.
     */
    val orderViewModel: OrderViewModel = OrderViewModel()

    /**
     * Order returned by createOrderOfDeletePosts; its ID and payType become the order id and type
     * of the balance and channel payment requests.
     */
    private var hideCommentOrderBean: HideCommentOrderBean? = null
    override fun onResume() {
        super.onResume()
        refresh()
        // paySuccess ignores events unless payPageSign holds this exact value, so only the page
        // that set it most recently handles a payment result.
        appInstance().payPageSign = "PAY_HIDE_COMMENT_OF_MASTER_DETAIL"
    }

    override fun createVm(): ShareViewModel {
        return ShareViewModel()
    }

    fun refresh() {
        payDialog?.dismiss()
        // Resetting to 0 makes load() ask for page 1, and the observer then replaces the list
        // instead of appending.
        currentPage = 0
        load()
    }

    private fun load() {
        currentPage++
        val map = mutableMapOf<String, String>()
        map["p"] = currentPage.toString()
        map["muid"] = muid ?: ""
        // Type "1" sends no type parameter, "6" is sent as "3", and any other value is sent
        // unchanged, so type "5" sends type=5.
        if (controller.type != "1") {
            if (controller.type == "6") {
                map["type"] = "3"
            } else {
                map["type"] = controller.type ?: ""
            }
        }
        vm?.getShareListData(map)
    }

    override fun initViews() {
        val toolbar = requireView().findViewById<ConstraintLayout>(R.id.toolbar)
        toolbar?.let {
            gone(it)
        }
        // Paired with hideViewLoadSir in the list observer, which runs once a list response
        // arrives.
        showViewLoadSir(requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout))

        controller = ShareListShController()
        muid = arguments?.getString("MUID", "")
        // A missing type argument falls back to "1", the unfiltered list.
        controller.type = arguments?.getString("type", "1") ?: "1"
        controller.dontNeedMasterLayout()
        controller.needHideCommentView()
        shareListSHAdapter = ShareListSHAdapter()
        shareListSHAdapter!!.listType = controller.type
        requireView().findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).adapter =
            shareListSHAdapter
        // isShow is an action code and data the row id. Codes 2 and 5 accept, and codes 3 and 4
        // reject. Only codes 2 and 5 store the id in DOID, which becomes the "extra" of a paid
        // order.
        shareListSHAdapter!!.onClick { isShow, data, userId ->
            when (isShow) {
                2 -> {
                    DOID = data.toString()
                    // For type "6" the accept goes through reviewsChoice with type "1" and the id
                    // as DRID; every other type uses masterBask with type "1".
                    if (controller.type == "6") {
                        startCommonDialog(shareListBean?.shareOrderSuccessTwo!!) {
                            vm?.reviewsChoice(
                                mapOf(
                                    "fromSource" to "2",
                                    "type" to "1",
                                    "DRID" to data.toString()
                                )
                            )
                        }
                        return@onClick
                    }
                    startCommonDialog(shareListBean?.shareOrderSuccess!!) {
                        vm?.masterBask(
                            mapOf("type" to "1", "DOID" to data.toString())
                        )
                    }
                }
                4 -> {
                    // Types "5" and "6" reject through reviewsChoice with type "0"; other types
                    // call masterBask with type "-1".
                    if (controller.type == "5" || controller.type == "6") {
                        startCommonDialog(shareListBean?.shareOrderChangeTwo!!) {
                            vm?.reviewsChoice(
                                mapOf(
                                    "fromSource" to "2",
                                    "type" to "0",
                                    "DRID" to data.toString()
                                )
                            )
                        }
                        return@onClick
                    }
                    startCommonDialog(shareListBean?.shareOrderChange!!) {
                        vm?.masterBask(
                            mapOf("type" to "-1", "DOID" to data.toString())
                        )
                    }
                }
                3 -> {
                    // Sends the same masterBask request as the reject path for other types, but
                    // with the refuse text in the dialog.
                    startCommonDialog(shareListBean?.shareOrderRefuse!!) {
                        vm?.masterBask(
                            mapOf("type" to "-1", "DOID" to data.toString())
                        )
                    }
                }
                5 -> {
                    DOID = data.toString()
                    startCommonDialog(shareListBean?.shareOrderSuccess!!) {
                        vm?.masterBask(
                            mapOf("type" to "1", "DOID" to data.toString())
                        )
                    }
                }


            }
        }

        controller.refreshLayout =
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .setOnRefreshListener {
                refresh()
            }
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .setOnLoadMoreListener {
                // Load-more asks for the next page without resetting currentPage.
                load()
            }
        //支付结果回调
        payDialog?.callback = { result ->
            if (result) {
                val map = mutableMapOf<String, String>()
                map["doid"] = hideCommentOrderBean?.ID.toString()
                map["type"] = hideCommentOrderBean?.payType.toString()
                orderViewModel.payBalance(map)
            } else {
                getPayMsg()
            }
        }

        //快捷支付结果查询
        payDialog?.quickPayCheckListener = { orderNo ->
            showLoading2(this)
            orderViewModel.getQuickPayResult(orderNo)
        }
    }

    override fun initObserver() {
        super.initObserver()
        // One state object can carry several flags, and each is checked on its own, so one
        // emission may refresh the list and create an order.
        vm?.liveData?.observe(this@AllShareSHFragment) { it ->
            if (it.reviewsChoiceSuccess == true) {
                this@AllShareSHFragment.refresh()
            }
            // The server asked for payment on a review choice, so an order of type "32" is created
            // for DOID.
            if (it.reviewsChoicePay == true) {
                orderViewModel.createOrderOfDeletePosts(
                    mapOf(
                        "type" to "32",
                        "extra" to DOID
                    )
                )
            }
            // A false masterBaskSuccess means payment is needed, and an order of type "30" is
            // created for DOID.
            if (it?.masterBaskSuccess != null) {
                if (it.masterBaskSuccess!!) {
                    ToastUtils.showShort("操作成功")
                    this@AllShareSHFragment.refresh()
                } else {
                    orderViewModel.createOrderOfDeletePosts(
                        mapOf(
                            "type" to "30",
                            "extra" to DOID
                        )
                    )
                }
            }
            if (it?.shareListBean != null) {
                shareListBean = it.shareListBean
                // Page 2 onward appends the non-null rows. Page 1 replaces the list and shows
                // rootView only when the list is null or empty.
                if (currentPage > 1) {
                    it.shareListBean?.list?.forEach {
                        shareListSHAdapter?.addData(it!!)
                    }
                } else {
                    if (it.shareListBean!!.list.isNullOrEmpty()) {
                        visible(requireView().findViewById<MyLinearLayout>(R.id.rootView))
                    } else {
                        gone(requireView().findViewById<MyLinearLayout>(R.id.rootView))
                    }
                    shareListSHAdapter?.setList(it.shareListBean!!.list?.filterNotNull())
                    // The scroll is posted so it runs after the adapter has taken the new list.
                    requireView().findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)
                        ?.post {
                            requireView().findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)
                                ?.scrollToPosition(0)
                        }
                }
                // With pages = 3, loading page 3 turns off load-more, while pages 1 and 2 leave it
                // on for the next page.
                if (currentPage >= it.shareListBean!!.pages) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                        ?.setNoMoreData(true)
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                        ?.finishLoadMoreWithNoMoreData()
                } else {
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                        ?.setNoMoreData(false)
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                        ?.finishLoadMore()
                }
                hideViewLoadSir()
            }
        }

        orderViewModel.liveData.observe(this@AllShareSHFragment, Observer {
            // An order was created: keep it for the payment requests, set the balance from it ("0"
            // when null), then open the dialog with the order amount.
            it.hideCommentOrderBean?.let { it ->
                hideCommentOrderBean = it
                this@AllShareSHFragment.G_BALANCE = it.balance ?: "0"
                payDialog?.show()
                payDialog?.price = it.amount
            }
            //余额付款成功回调
            if (it.payBalanceSuccess == true) {
                val paySuccess = PaySuccess().apply {
                    platform = "YE"
                }
                this.paySuccess(paySuccess)
            }

            it.payResultDataVoNew?.let { it ->
                hideLoading2(this@AllShareSHFragment)
                //吊起三方支付
                try {
                    // payNew and pay start the third-party payment; any exception they throw only
                    // shows a failure message.
                    payDialog?.payNew(it)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                }
            }
            it.payResultDataVo?.let { it ->
                try {
                    //吊起三方支付
                    payDialog?.pay(it)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                }

            }

            it.fastPayResultDataVo?.let {
                hideLoading2(this)
                //吊起快捷支付
                payDialog?.fastPay(it)
            }

            // A fast-pay query result closes the dialog, and only a true result counts as a paid
            // order.
            it.quickPayResult?.let {
                hideLoading2(this)
                //快捷支付 关闭快捷支付弹框
                payDialog?.dismiss()
                if (it) {
                    paySuccess(null)
                }
            }

        })
    }

    /**
     * EventBus delivers this on the main thread, and the fragment also calls it directly after
     * balance and fast-pay success. It does nothing once the activity is gone or another page owns
     * payPageSign.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(paySuccess: PaySuccess?) {
        if (!ActivityUtils.isActivityAlive(requireActivity())) {
            return
        }

        if (appInstance().payPageSign != "PAY_HIDE_COMMENT_OF_MASTER_DETAIL") {
            return
        }

        // The refresh and the dialog dismissal wait for the success message callback.
        showShortMsg("支付成功", requireActivity()) {
            //支付成功后 刷新数据 更改状态
            refresh()
            ToastUtils.showShort("已更改晒单状态")

            payDialog?.dismiss()
        }
    }


    /**
     * Created on first access, which is when initViews attaches the callbacks.
     */
    private val payDialog: PayDialog? by lazy {
        PayDialog.getInstance(requireContext())
    }

    /**
     * 获取支付信息
     */
    private fun getPayMsg() {
        // Any exception, such as BigDecimal rejecting the text "null" when formerPayPrice is null,
        // is caught and no pay request is sent.
        try {
            val map: HashMap<String, String> = HashMap()
            map["order_no"] = (hideCommentOrderBean?.ID).toString()
            val formerPayPrice =
                BigDecimal(payDialog?.formerPayPrice.toString())
            map["channel"] =
                payDialog?.channel ?: ""

            //支付方式
            map["type"] = (hideCommentOrderBean?.payType).toString()
            if (map["channel"] == "fast_pay") {
                map["token_no"] = payDialog?.quickPayTokenNo() ?: ""
            }
            // When the pay URL contains "ada_wx_lite" and the mini program is available, the
            // amount is sent unscaled and the channel is forced to "ada_wx_lite".
            if (G_WEBVIEW_PAY_URL.contains("ada_wx_lite")) {
                if (payDialog?.isWeChatMiniAvailable() == true) {
                    map["amount"] = formerPayPrice.multiply(BigDecimal.valueOf(1)).toString()
                    map["channel"] = "ada_wx_lite"
                    orderViewModel.getPayMsg(map)
                    return
                }
            }

            // Other channels get the amount scaled by 100: BigDecimal("12.34") times 100 gives
            // "1234.00".
            map["amount"] = formerPayPrice.multiply(BigDecimal.valueOf(100)).toString()
            payDialog?.paypalPayBean =
                PaypalPayBean((hideCommentOrderBean?.ID).toString(),
                    (hideCommentOrderBean?.payType).toString(),
                    map["amount"] ?: "")
            // Sent only when both checks are explicitly false; a null result from a missing dialog
            // sends nothing.
            if (payDialog?.isWeChatMiniAvailable() == false && payDialog?.isSumaPaySelect() == false) {
                orderViewModel.getPayMsg(map)
            }
        } catch (e: Exception) {

        }


    }


    override fun getLayoutId(): Int {
        return R.layout.activity_share_all
    }

    override fun onCreateV(savedInstanceState: Bundle?) {

    }

    override fun fetchData() {

    }

    override fun onShow(isShow: Boolean) {

    }

    /**
     * Id of the row last accepted, used as the "extra" of orders created after a server pay flag.
     */
    var DOID: String = ""
    fun startCommonDialog(content: String, function: () -> Unit) {
        CommonDialog.getInstance().run {
            showInFragment(this@AllShareSHFragment)
            title(content)
            enterText("确定")
            cancelText("取消")
            // The action runs only when the dialog reports button index 0.
            onClick = {
                if (it == 0) {
                    function.invoke()
                }
            }
        }
    }

    companion object {
        /**
         * Stores muid and type as the "MUID" and "type" arguments that initViews reads, with type
         * defaulting to "1".
         */
        fun createInstance(muid: String?, type: String = "1"): AllShareSHFragment {
            val allShareFragment = AllShareSHFragment()
            val bundle = Bundle()
            bundle.putString("MUID", muid)
            bundle.putString("type", type)
            allShareFragment.arguments = bundle
            return allShareFragment
        }
    }
}
