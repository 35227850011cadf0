/*
 * Shows a paged list of orders filtered by an "act" argument, requesting pages through
 * OrderViewModel and rendering them with an OrderListController inside a pull-to-refresh layout.
 * fetchData reads the argument and calls refresh, which resets the page counter; load then
 * advances it and requests that page, and the liveData observer replaces or appends controller
 * data depending on currentPage. Tapping a row either toggles it in the host OrderListActivity's
 * z2fMap selection (Z2F mode) or opens a fill-info, detail or chat screen, and swiping some rows
 * left asks to hide the order. A second view model, One2oneViewModel, drives paid delay-chat
 * renewals whose results open PayDialog, and its callback pays by balance or requests payment
 * parameters through getPayMsg.
 */
package com.lorraro.providence.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.graphics.Canvas
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import com.airbnb.epoxy.EpoxyTouchHelper
import com.blankj.utilcode.util.ActivityUtils
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMMessage
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmFragment
import com.lorraro.providence.dialog.CommonDialog
import com.lorraro.providence.dialog.ItemSelectDialog
import com.lorraro.providence.dialog.PayDialog
import com.lorraro.providence.entity.ItemBean
import com.lorraro.providence.entity.One2oneCreateRenewOrderBean
import com.lorraro.providence.entity.OrderListBean
import com.lorraro.providence.entity.PaySuccess
import com.lorraro.providence.entity.PaypalPayBean
import com.lorraro.providence.epoxy.controller.OrderListController
import com.lorraro.providence.epoxy.view.order.OrderListItemView
import com.lorraro.providence.ext.hideLoading2
import com.lorraro.providence.ext.showLoading2
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.G_AVATAR
import com.lorraro.providence.ext.G_NICKNAME
import com.lorraro.providence.ext.G_UTYPE
import com.lorraro.providence.ext.G_WEBVIEW_PAY_URL
import com.lorraro.providence.ext.IS_MASTER
import com.lorraro.providence.ext.IS_USER
import com.lorraro.providence.ext.G_BALANCE
import com.lorraro.providence.ext.startChatActivity
import com.lorraro.providence.ext.startFillOrderInfoActivity
import com.lorraro.providence.ext.startOrderDetailActivity
import com.lorraro.providence.mvvm.vm.One2oneViewModel
import com.lorraro.providence.mvvm.vm.OrderViewModel
import com.lorraro.providence.ui.activity.OrderListActivity
import java.math.BigDecimal
import kotlinx.android.synthetic.main.fragment_order_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OrderListFragment : BaseVmFragment<OrderViewModel>() {
    /**
     * Swipe helper kept in a field so onSwipeCompleted can detach and reattach it to the recycler
     * view.
     */
    private var builder: ItemTouchHelper? = null
    /**
     * When true, row taps toggle Z2F selection instead of navigating; changed through z2f so the
     * controller stays in step.
     */
    var isZ2F = false
    /**
     * Filter sent as "act" with every page request; filled from the arguments in fetchData, with
     * "9" when absent.
     */
    private var act = ""
    /**
     * Last renewal order from One2oneViewModel; its drid and payType feed both balance payment and
     * getPayMsg, so those only carry real values after it has been set.
     */
    var o2oBean: One2oneCreateRenewOrderBean? = null

    companion object {
        /**
         * The act value goes into the arguments bundle rather than a field, so fetchData can still
         * read it after the fragment is recreated.
         */
        fun getInstance(act: String): OrderListFragment {
            val fragment = OrderListFragment()
            val bundle = Bundle()
            bundle.putString("act", act)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Number of the last requested page. refresh sets it to 0 and load increments it before
     * sending, so the first request is page 1; the observer uses it to choose replace or append.
     */
    var currentPage = 1
    /**
     * Keyword of the last refresh, reused by load-more so later pages keep the same filter.
     */
    private var lastKeyWord: String? = null
    /**
     * uid of the order that made the Z2F selection size one; later selections must share it.
     */
    var firstSelectUID = ""
    override fun createVm(): OrderViewModel {
        return OrderViewModel()
    }

    /**
     * Created directly rather than through createVm, so only its liveData observer in initObserver
     * connects it to this fragment.
     */
    val one2oneViewModel = One2oneViewModel()
    private val payDialog: PayDialog? by lazy { PayDialog.getInstance(mActivity) }

    override fun getLayoutId(): Int {
        return R.layout.fragment_order_list
    }

    override fun onCreateV(savedInstanceState: Bundle?) {}
    override fun onShow(show: Boolean) {}
    override fun fetchData() {
        act = arguments?.getString("act", "9") ?: "9"
        // The cast throws when the host is not OrderListActivity; the exception is swallowed and
        // the loading indicator is then not shown. It is also skipped while the host is already
        // showing a pull-to-refresh.
        try {
            if (!(mActivity as OrderListActivity).isPageRefresh())
                showLoading2()
        } catch (e: Exception) {
        }
        refresh()
    }

    val orderListController: OrderListController by lazy {
        OrderListController()
    }

    /**
     * Does nothing once the fragment is detached. Example: refresh("abc") sets currentPage to 0,
     * then load makes it 1 and requests p=1 with keyword "abc".
     */
    fun refresh(keyWord: String? = null) {
        if (!isAdded) return
        currentPage = 0
        lastKeyWord = keyWord
        load(keyWord)
    }

    /**
     * Advances currentPage before the request is sent, so the counter already points at the new
     * page when the response arrives.
     */
    fun load(keyWord: String? = null) {
        currentPage++
        val map = HashMap<String, String>()
        map["p"] = "$currentPage"
        map["act"] = act
        // A null keyword is sent as an empty string, so the server always receives all three
        // parameters.
        map["keyword"] = keyWord ?: ""
        vm?.getOrderList(map)
    }

    override fun initObserver() {
        super.initObserver()
        vm?.apply {
            // One liveData carries several result kinds; a model with deleteBean is handled alone
            // and returns early, leaving the list untouched.
            liveData.observe(this@OrderListFragment, Observer { model ->
                if (model.deleteBean != null) {
                    model?.deleteBean?.let {
                        if (it.success == true) {
                            try {
                                // The row is not removed here; a successful delete is posted as a
                                // sticky EventBus event tagged "OrderDetail".
                                it.type = "OrderDetail"
                                EventBus.getDefault().postSticky(it)
                            } catch (e: Exception) {

                            }
                        }
                    }
                    return@Observer
                }
                try {
                    (mActivity as OrderListActivity).hideRefresh()
                    // Loading is only shown before the first page, so it is only hidden for page
                    // 1.
                    if (currentPage == 1)
                        this@OrderListFragment.hideLoading2()
                } catch (e: Exception) {
                }
                model?.orderListBean?.apply {
                    orderListController.showNoMore(currentPage, pages)
                    // Page 1 replaces the controller list and later pages append. Example:
                    // refresh, then two load-mores, and page 3 is added below pages 1 and 2.
                    if (currentPage > 1) {
                        orderListController?.addData(list)
                    } else {
                        orderListController?.setData(list)
                    }
                }

                // Result of realApplyDelayChat. For the user role with errcode "200", a Hyphenate
                // text message with messageType "15", the sender's profile and the orderID is sent
                // to the lowercased muid of curOptListBean.
                model?.postOrderAftersaleStatus?.let {
                    if (this@OrderListFragment.IS_USER && it.errcode == "200") {
                        val message = EMMessage.createTxtSendMessage(
                                "发送了延时沟通申请", model.curOptListBean?.muid?.lowercase())
                        message.chatType = EMMessage.ChatType.Chat
                        message.setAttribute("messageType", "15")
                        message.setAttribute("nickname", this@OrderListFragment.G_NICKNAME)
                        message.setAttribute("avatar_url", this@OrderListFragment.G_AVATAR)
                        message.setAttribute("orderID", model.curOptListBean?.doid)
                        message.setAttribute("user_type", this@OrderListFragment.G_UTYPE)
                        message.setAttribute("uType", this@OrderListFragment.G_UTYPE)

                        EMClient.getInstance().chatManager().sendMessage(message)
                    }
                }
            })
        }

        one2oneViewModel.liveData.observe(this@OrderListFragment, Observer { model ->

            model.one2oneCreateRenewOrderBean?.let {
                // freeCode "40800" calls paySuccess(null) directly, so no pay dialog is shown for
                // that order.
                if (it.freeCode == "40800") {
                    paySuccess(null)
                } else {
                    o2oBean = it
                    // The balance is stored globally before the dialog opens, with "0" when
                    // missing.
                    this@OrderListFragment.G_BALANCE = o2oBean?.balance ?: "0"
                    payDialog?.show()
                    payDialog?.setPrice(it.amount)
                }
            }
            // A successful balance payment is reported as a PaySuccess with platform "YE".
            model.payBalanceSuccess?.let {
                if (it) {
                    paySuccess(PaySuccess().apply {
                        platform = "YE"
                    })
                }
            }
            // Payment parameters go to the pay dialog; any exception while paying is turned into a
            // short failure message instead of propagating.
            model.payResultDataVoNew?.let {
                this@OrderListFragment.hideLoading2()
                try {
                    payDialog?.payNew(it)
                } catch (e: Exception) {
                    this@OrderListFragment.showShortMsg("支付失败")
                }
            }
            model.payResultDataVo?.let {
                try {
                    payDialog?.pay(it)
                } catch (e: Exception) {
                    this@OrderListFragment.showShortMsg("支付失败")
                }
            }
        })

    }

    override fun initViews() {
        orderListController.apply {
            setRefreshLayout(smartRefreshLayout)
        }
        recycler_view.setControllerAndBuildModels(orderListController)
        smartRefreshLayout.apply {
            // Pull-to-refresh calls refresh() with no keyword, which also clears lastKeyWord for
            // later load-more calls.
            setOnRefreshListener {
                refresh()
            }
            setOnLoadMoreListener {
                load(lastKeyWord)
            }
        }
        orderListController.apply {
            setCallback {
                if (this@OrderListFragment.isZ2F) {
                    // In Z2F mode only rows with dpid "20" can be selected.
                    if (it.dpid != "20") return@setCallback
                    if (mActivity is OrderListActivity) {
                        val m = (mActivity as OrderListActivity).z2fMap
                        // The check runs before the toggle: once anything is selected, rows whose
                        // uid differs from firstSelectUID are rejected with a message.
                        if (m.size >= 1 && it.uid != firstSelectUID) {
                            this@OrderListFragment.showShortMsg("非同一用户的赞赏订单不可合并使用")
                            return@setCallback
                        }
                        // Selected rows are removed from both activity maps; others are added,
                        // with the amount parsed as a double. Example: "12.5" gives 12.5 and a
                        // non-numeric amount gives 0.0.
                        if (m[it.doid] == true) {
                            m[it.doid.toString()] = false
                            (mActivity as OrderListActivity).z2fMap.remove(it.doid.toString())
                            (mActivity as OrderListActivity).z2fMapPrice.remove(it.doid.toString())
                        } else {
                            m[it.doid.toString()] = true
                            (mActivity as OrderListActivity).z2fMapPrice[it.doid.toString()] = it.amount?.toDoubleOrNull() ?: 0.0
                        }

                        // Runs after the toggle, so the uid is recorded when the map holds exactly
                        // one entry; deselecting to zero leaves firstSelectUID unchanged, but the
                        // size check then no longer applies it.
                        if ((mActivity as OrderListActivity).z2fMap.size == 1) {
                            firstSelectUID = it.uid ?: ""
                        }
                        // The controller needs the map and a rebuild to redraw the selection
                        // state.
                        orderListController.z2fMap = m
                        orderListController.requestModelBuild()
                    }

                } else {
                    // A missing or non-numeric status becomes 1001, which only shows a message;
                    // the branches below are tried in order and the first match wins.
                    val status = it.status?.toIntOrNull() ?: 1001
                    when {
                        status == 1001 -> {
                            this@OrderListFragment.showShortMsg("未知状态")
                        }
                        // Non-masters with sex "9" and status 1 or 2 go to the fill-info screen
                        // before any other check.
                        !this@OrderListFragment.IS_MASTER && it.sex == "9" && status in 1..2 -> {
                            this@OrderListFragment.startFillOrderInfoActivity(mActivity, it.doid ?: "")
                        }
                        // Orders without expire-date text open the detail page.
                        it.expireDateStr == null || TextUtils.isEmpty(it.expireDateStr?.text) -> {
                            this@OrderListFragment.startOrderDetailActivity(mActivity, it.doid)
                        }
                        // Masters chat with the order's uid and everyone else with its muid, both
                        // launched from the top activity.
                        this@OrderListFragment.IS_MASTER -> {
                            this@OrderListFragment.startChatActivity(ActivityUtils.getTopActivity(), it.uid, null, null, it.doid)
                        }
                        else -> {
                            this@OrderListFragment.startChatActivity(ActivityUtils.getTopActivity(), it.muid, null, null, it.doid)
                        }
                    }

                }
            }


            // Users first pick a delay-chat option; masters apply directly; other roles get no
            // action.
            setApplyDelayChatBlock {
                if (this@OrderListFragment.IS_USER) {
                    showDelayChatWayDialog(it)
                } else if (this@OrderListFragment.IS_MASTER) {
                    realApplyDelayChat(it.doid, it)
                }
            }
        }

        // true pays from the balance with o2oBean's drid and payType; false requests third-party
        // payment parameters.
        payDialog?.setCallback {
            if (it) {
                val map = HashMap<String, String>()
                map["doid"] = this@OrderListFragment.o2oBean?.drid.toString()
                map["type"] = this@OrderListFragment.o2oBean?.payType.toString()
                one2oneViewModel.payBalance(map)
            } else {
                getPayMsg()
            }
        }


        // Only left swipes on OrderListItemView rows are handled.
        builder = EpoxyTouchHelper.initSwiping(recycler_view).left().withTarget(OrderListItemView::class.java)
                .andCallbacks(object : EpoxyTouchHelper.SwipeCallbacks<OrderListItemView>() {
                    override fun isSwipeEnabledForModel(model: OrderListItemView?): Boolean {
                        // Only rows with status "0" or "3" can be swiped.
                        return model?.listBean?.status == "0" || model?.listBean?.status == "3"
                    }

                    // Undoes the fade and scale applied in onSwipeProgressChanged, so recycled
                    // views start untransformed.
                    override fun clearView(model: OrderListItemView?, itemView: View?) {
                        itemView?.translationX = 0f
                        itemView?.scrollX = 0
                        itemView?.alpha = 1.0f
                        itemView?.scaleY = 1.0f
                        itemView?.scaleX = 1.0f
                    }

                    override fun onSwipeReleased(model: OrderListItemView?, itemView: View?) {
                        super.onSwipeReleased(model, itemView)
                    }

                    override fun onSwipeStarted(model: OrderListItemView?, itemView: View?, adapterPosition: Int) {
                        super.onSwipeStarted(model, itemView, adapterPosition)
                    }

                    override fun onSwipeCompleted(model: OrderListItemView?, itemView: View?, position: Int, direction: Int) {
                        // Detaching and reattaching the helper discards its swipe state for the
                        // row, then the view's transforms are reset before asking for
                        // confirmation.
                        builder?.attachToRecyclerView(null)
                        builder?.attachToRecyclerView(recycler_view)
                        itemView?.translationX = 0f
                        itemView?.scrollX = 0
                        itemView?.alpha = 1.0f
                        itemView?.scaleY = 1.0f
                        itemView?.scaleX = 1.0f
                        CommonDialog.getInstance().apply {
                            showInFragment(this@OrderListFragment)
                            title("确定删除订单吗？").setOnClick {
                                // Button 0 asks the server to hide the order with act "hidden";
                                // button 1 rebuilds the models after 22 ms so the swiped row is
                                // redrawn.
                                if (it == 0) {
                                    val map = HashMap<String, String>()
                                    map["act"] = "hidden"
                                    val doid = model?.listBean?.doid ?: ""
                                    map["doid"] = model?.listBean?.doid ?: ""
                                    vm?.deleteOrder(doid, map)
                                } else if (it == 1) {
                                    orderListController?.requestDelayedModelBuild(22)
                                }

                            }
                        }
                    }

                    override fun onSwipeProgressChanged(model: OrderListItemView?, itemView: View?, swipeProgress: Float, canvas: Canvas?) {
                        // Fades and shrinks the row in proportion to swipe distance. Example:
                        // progress -0.4 gives alpha and scale 0.6; values above 1 are ignored.
                        val p = Math.abs(swipeProgress)
                        if (p >= 0 && p <= 1) {
                            itemView?.alpha = 1.0f - p
                            itemView?.scaleY = 1.0f - p
                            itemView?.scaleX = 1.0f - p
                        }
                    }
                })

    }


    override fun onResume() {
        super.onResume()
        // Every resume reloads from page 1 with no keyword.
        refresh()
    }

    /**
     * Finds the row with the given doid, removes it from the controller list and rebuilds. Any
     * exception is swallowed, so a failure leaves the list as it was.
     */
    fun deleteOrder(doid: String) {
        try {
            orderListController?.list?.forEachIndexed { index, it ->
                if (it?.doid == doid) {
                    showShortMsg("删除成功")
                    orderListController.list.removeAt(index)
                    orderListController.requestModelBuild()
                }
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Option 0 is the free request: when rankTitle is non-empty it is shown in a non-cancelable
     * confirmation and the request is sent only on button 0, otherwise it is sent at once. Any
     * other option creates a paid renewal (duration "120", type "2"), confirming the delayedPrice
     * first when one is present; its result reaches the one2one observer and opens the pay dialog.
     */
    private fun showDelayChatWayDialog(listBean: OrderListBean.ListBean) {
        val list = arrayListOf(ItemBean("免费申请延时沟通", 0),
                ItemBean("极速延时沟通", 1))
        ItemSelectDialog.getInstance(mActivity)?.apply {
            show()
            setItems(list) { i, itemBean ->
                when (i) {
                    0 -> {
                        if (listBean.rankTitle != null && listBean.rankTitle!!.isNotEmpty()) {
                            CommonDialog.getInstance().apply {
                                showInActivity(this@OrderListFragment.mActivity)
                                title(listBean.rankTitle ?: "")
                                cancelable(false)
                                enterText("确定")
                                cancelText("取消")
                                setOnClick {
                                    when (it) {
                                        0 -> {
                                            realApplyDelayChat(listBean.doid, listBean)
                                        }
                                    }
                                }
                            }
                        } else {
                            realApplyDelayChat(listBean.doid, listBean)
                        }
                    }
                    else -> {
                        if (listBean.delayedPrice != null) {
                            CommonDialog.getInstance().apply {
                                showInActivity(this@OrderListFragment.mActivity)
                                title("付费 ${listBean.delayedPrice}元，将立即开通延时沟通")
                                cancelable(false)
                                enterText("确定")
                                cancelText("取消")
                                setOnClick {
                                    when (it) {
                                        0 -> {
                                            one2oneViewModel.createVoiceChatOrderRenewals(mapOf("duration" to "120", "type" to "2", "doid" to (listBean.doid
                                                    ?: "")))
                                        }
                                    }
                                }
                            }
                        } else {
                            one2oneViewModel.createVoiceChatOrderRenewals(mapOf("duration" to "120", "type" to "2", "doid" to (listBean.doid
                                    ?: "")))
                        }
                    }
                }
            }
        }
    }


    /**
     * Sends an after-sale request of type "4" for the order, passing the list bean along with it.
     */
    fun realApplyDelayChat(doid: String?, listBean: OrderListBean.ListBean?) {
        val map = HashMap<String, String>()
        map["doid"] = doid ?: ""
        map["type"] = "4"
        vm?.postOrderAftersaleWithListBean(map, true, listBean)
    }

    /**
     * Runs on the main thread when posted through EventBus and is also called directly after a
     * free renewal. It ignores events once the activity is no longer alive, and only reacts when
     * payPageSign is "PAY_QUICK_DELAY_CHAT".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess?) {
        if (!ActivityUtils.isActivityAlive(mActivity)) return
        when (appInstance()?.payPageSign) {
            "PAY_QUICK_DELAY_CHAT" -> {
                showShortMsg("支付成功", mActivity, {
                    payDialog?.dismiss()
                })
            }
            else -> {

            }
        }
    }


    /**
     * Builds the payment request from o2oBean and the dialog's selected channel and price. Any
     * exception, such as a price string that BigDecimal cannot parse, ends the call without a
     * request.
     */
    private fun getPayMsg() = try {
        val map = HashMap<String, String>()
        map["order_no"] = this.o2oBean?.drid.toString()
        val price = payDialog?.formerPayPrice.toString().toBigDecimal()
        map["channel"] = payDialog?.channel ?: ""
        map["type"] = this.o2oBean?.payType.toString()
        // When the web pay URL contains "ada_wx_lite" and the mini program is available, the
        // channel is forced to it and the amount is sent unscaled.
        if (G_WEBVIEW_PAY_URL.contains("ada_wx_lite") && payDialog?.isWeChatMiniAvailable != null && payDialog?.isWeChatMiniAvailable!!) {
            map["amount"] = (price * BigDecimal.valueOf(1)).toString()
            map["channel"] = "ada_wx_lite"
        } else {
            // Otherwise the amount is multiplied by 100. Example: a price of 12.5 becomes
            // "1250.0", which is also stored in a PaypalPayBean on the dialog.
            map["amount"] = (price * BigDecimal.valueOf(100)).toString()
            payDialog?.let {
                it.paypalPayBean = PaypalPayBean(this.o2oBean?.drid.toString(), this.o2oBean?.payType.toString(), map["amount"] ?: "")
            }
        }
        one2oneViewModel.getPayMsg(map)
    } catch (e: Exception) {

    }
    /**
     * Switches Z2F mode on both the fragment and the controller, then rebuilds so rows switch
     * between navigation and selection.
     */
    fun z2f(bool: Boolean) {
        isZ2F = bool
        orderListController.z2F = bool
        orderListController.requestModelBuild()
    }

}
