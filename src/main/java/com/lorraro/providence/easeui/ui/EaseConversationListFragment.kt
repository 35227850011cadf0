/*
 * Shows the chat conversation list: it reads all conversations from the chat client, sorts them
 * newest first, drops the admin, own and record accounts, caps the count and hands the result to
 * ConversationController for display. Refresh requests go through a Handler that keeps at most one
 * MSG_REFRESH queued and runs a reload at most once per 500 ms, and connection callbacks post
 * messages 0 and 1 to that handler to show or hide the error banner. Blocking a user runs as a
 * chain: the controller asks MessageViewModel, whose reply opens a confirm dialog, and the
 * resulting order is paid through PayDialog and OrderViewModel until paySuccess reports the block.
 * The lifecycle hooks onResume, onShow and onHiddenChanged drive the reloads and track whether the
 * list is visible, and a batch mode lets checked conversations be deleted together.
 */
package com.lorraro.providence.easeui.ui

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NotificationUtils
import com.blankj.utilcode.util.PermissionUtils
import com.hyphenate.EMConnectionListener
import com.hyphenate.EMError
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.orhanobut.hawk.Hawk
import com.lorraro.providence.MyConstants
import com.lorraro.providence.R
import com.lorraro.providence.dialog.CommonDialog
import com.lorraro.providence.dialog.PayDialog
import com.lorraro.providence.easeui.utils.EaseCommonUtils
import com.lorraro.providence.entity.BmOrderBean
import com.lorraro.providence.entity.ConfirmOrderBean
import com.lorraro.providence.entity.OnLineStatusBean
import com.lorraro.providence.entity.PaySuccess
import com.lorraro.providence.entity.PaypalPayBean
import com.lorraro.providence.entity.UserInfoBean
import com.lorraro.providence.epoxy.controller.ConversationController
import com.lorraro.providence.epoxy.view.message.ConversationTopItemView
import com.lorraro.providence.ext.G_H5_URL
import com.lorraro.providence.ext.G_UID
import com.lorraro.providence.ext.G_WEBVIEW_PAY_URL
import com.lorraro.providence.ext.IS_ADMIN
import com.lorraro.providence.ext.IS_USER
import com.lorraro.providence.ext.IS_USER_NOT_INCLUDE_ADMIN
import com.lorraro.providence.ext.code200
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.hideLoading2
import com.lorraro.providence.ext.isBindWxMiniProgram
import com.lorraro.providence.ext.loadAllGroupsFormServer
import com.lorraro.providence.ext.navigationTo
import com.lorraro.providence.ext.openMiniProgram
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.visible
import com.lorraro.providence.mvvm.vm.MessageViewModel
import com.lorraro.providence.mvvm.vm.OrderViewModel
import com.lorraro.providence.ui.activity.MainActivity
import com.lorraro.providence.util.ClickIntervalUtil
import com.lorraro.providence.util.ReadCount
import com.lorraro.providence.util.findHxUserFirstData
import com.lorraro.providence.view.MyEpoxyRecyclerView
import com.lorraro.providence.view.MyFrameLayout
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EaseConversationListFragment : EaseBaseFragment() {

    /**
     * When set, getPayMsg adds its sbmid to the payment request.
     */
    internal var coupon: ConfirmOrderBean.CouponBean? = null

    protected var errorItemContainer: FrameLayout? = null
    private var handlers: Handler? = null
    /**
     * Mirrors the last onHiddenChanged value; refresh and onResume skip their work while it is
     * true.
     */
    var hidden = false

    /**
     * Set when the connection drops for account-level reasons. It survives recreation through
     * onSaveInstanceState and onActivityCreated, and while true onHiddenChanged does not refresh.
     */
    protected var isConflict: Boolean = false

    var itemView: ConversationTopItemView? = null

    /**
     * Time of the last reload the handler actually ran, used for the INTERVAL_TIME throttle.
     */
    internal var lastClickTime: Long = 0

    /**
     * Time of the last recommendation request, used by getRecommendData for its 15 second
     * throttle.
     */
    var lastRefreshTime = 0L
    private var listItemClickListener: EaseConversationListItemClickListener? = null
    /**
     * 24 × 60 × 60 × 1000 × 20 = 1,728,000,000 ms, which is twenty days.
     */
    val CONVERSATION_TIME_OUT = 24L * 60 * 60 * 1000 * 20
    /**
     * Starts at 1. The blockMasterClass callback replaces it and triggers a refresh only when the
     * new value differs.
     */
    var currentUserRank = 1

    /**
     * Created lazily on first use. setData replaces the shown list and getData returns it; the
     * batch deletion, unread jump and online status code all read or change this one instance.
     */
    val controller: ConversationController by lazy {
        ConversationController()
    }

    /**
     * Created lazily from the host activity. Its type is nullable, so every use goes through ?.
     * and is skipped if it is null.
     */
    internal val payDialog: PayDialog? by lazy {
        PayDialog.getInstance(mActivity)
    }
    /**
     * Its liveData is observed in initView, where every payment outcome for the block order is
     * handled.
     */
    internal val orderDetailViewModel: OrderViewModel by lazy {
        OrderViewModel()
    }

    /**
     * Also handed to the controller in initView, so items and this fragment share one view model
     * and one liveData.
     */
    val messageViewModel: MessageViewModel by lazy {
        MessageViewModel()
    }

    /**
     * Rank filter used by getUser: 1 selects ranks 0 and 1 together, and any other value selects
     * only that exact rank.
     */
    var Point = 1

    /**
     * Filled only by the synchronous branch of setUpView; the asynchronous path passes its result
     * straight to the controller.
     */
    protected var conversationList: MutableList<EMConversation> = ArrayList()

    override fun initViews() {
        // Clears the root layout's padding so the list reaches the edges.
        requireView().findViewById<ConstraintLayout>(R.id.rootView)
            .setPadding(0, 0, 0, 0)
    }

    override fun onCreateV(savedInstanceState: Bundle?) {}

    override fun initObserver() {
    }

    override fun fetchData() {
    }

    /**
     * refresh ui
     *
     */
    fun refresh() {
        // Re-reads the admin flag on every refresh request, so isMeAdmin follows the current
        // account.
        isMeAdmin = IS_ADMIN()
        try {
            // Sends a message only if the activity is alive, the fragment is not hidden and no
            // MSG_REFRESH is already queued, so a burst of refresh calls collapses into one
            // message. Any exception here is swallowed.
            if (ActivityUtils.isActivityAlive(mActivity) && !hidden && !handler.hasMessages(MSG_REFRESH)) {
                handler.sendEmptyMessage(MSG_REFRESH)
            }
        } catch (e: Exception) {

        }
    }

    var isMeAdmin = IS_ADMIN()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Restores the conflict flag from saved state before super.onActivityCreated runs.
        if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false))
            isConflict = true
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * init view
     */
    override fun initView() {
        // Kept for hideSoftKeyboard; it stays null if the fragment has no activity yet.
        inputMethodManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        //会话列表控件
        requireView().findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(controller)
        errorItemContainer = view?.findViewById(R.id.fl_error_item)

        // Example: with currentUserRank 1, a callback with 3 sets it to 3 and refreshes, and a
        // second callback with 3 does nothing.
        controller.blockMasterClass =
            { blockMasterClass ->
                if (currentUserRank != blockMasterClass) {
                    currentUserRank = blockMasterClass
                    refresh()
                }
            }
        // Item events by code (open chat, long-press menu, tabs ...); the menu's second entry starts
        // batch deletion.
        controller.myBlock = EaseConversationListInitViewLambda(this)

        // Opens the H5 one-to-one message page and passes the clicked recommended master's uid as
        // doid.
        controller.recommendMasterClickListener = {
            navigationTo("${G_H5_URL}#/message_1v1?doid=${it.uid}&base=1&fromSource=1")
        }

        // The controller uses the same view model, so requests it starts are answered through the
        // observers below.
        controller.messageViewModel = messageViewModel
        // goodsInfoData opens the paid block dialog for a doid, and goodsInfoDataU opens the block
        // dialog for a uid. A missing id becomes an empty string rather than skipping the dialog.
        messageViewModel.liveData?.observe(this, object : Observer<MessageViewModel.Model> {
            override fun onChanged(model: MessageViewModel.Model) {
                model.goodsInfoData?.let {
                    startCommonDialog(it.doid ?: "")
                }

                model.goodsInfoDataU?.let {
                    startCommonDialogU(it.uid ?: "")
                }

            }
        })
        // User infos, recommended masters and the block payment come back through this observer.
        messageViewModel.liveData?.observe(this, EaseConversationListModelObserver<Any>(this))
        // Always asks for the admin's profile. The user's own profile is requested only when
        // findHxUserFirstData has no stored entry for G_UID.
        getHeaderAndNickName(MyConstants.ADMIN)
        if (findHxUserFirstData(G_UID) == null)
            getHeaderAndNickName(G_UID)
        requireView().findViewById<TextView>(R.id.cancelBatchDeletion).singleClickListener {
            switchBatchDeletion(false)
        }
        requireView().findViewById<TextView>(R.id.confirmBatchDeletion).singleClickListener {
            // Maps each conversation id to a pair of (item, checked). The filter keeps only the
            // checked entries, and each item is then passed to deleteItem.
            val checkBoxStatusMap = controller.checkBoxStatusMap
            val checkedConversationIds = checkBoxStatusMap.filter { it.value.second }
            checkedConversationIds.keys.forEach {
                val conversationItem = controller.checkBoxStatusMap[it]
                if (conversationItem != null) { // 此处就是具体选中的条目
                    // Deletes the conversation from the chat client; passing true also removes its
                    // messages, not just the list entry.
                    EMClient.getInstance().chatManager().deleteConversation(
                        it,
                        true
                    )
                    controller.deleteItem(conversationItem.first)
                }
            }

            // Leaves batch mode once the last conversation has been deleted, so the bottom bar
            // does not remain over an empty list.
            if (controller.getData().isNullOrEmpty()) {
                switchBatchDeletion(false)
            }
        }
        showSearchChatBtn()
        // Reuses the controller's item callback with code 2 and no conversation to start a search.
        requireView().findViewById<View>(R.id.searchChatBtn).singleClickListener { controller.myBlock?.invoke(2, null) }

        // Each non-null field of the model is handled on its own, so one emitted model can trigger
        // several of the branches below.
        orderDetailViewModel.liveData.observe(this, object : Observer<OrderViewModel.Model> {

            override fun onChanged(model: OrderViewModel.Model) {
                // A successful cancellation shows a toast and then finishes the host activity, but
                // only while that activity is still alive.
                model?.orderCancelSuccess?.let {
                    if (it) {
                        if (!ActivityUtils.isActivityAlive(mActivity)) return
                        showShortMsg("取消订单成功！")
                        ActivityUtils.finishActivity(mActivity, true)
                    }
                }
                model?.userAccountReplaceResult?.let {
                    if (!ActivityUtils.isActivityAlive(mActivity)) return

                    // On failure it shows the server's errmsg, or a fixed message when errmsg is
                    // null or empty.
                    if (it.code200()) {
                        showShortMsg("转单成功！")

                    } else {
                        showShortMsg(it.errmsg.let {
                            if (it.isNullOrEmpty()) "转单失败" else it
                        })
                    }
                }
                model?.payBalanceSuccess?.let {

                    // A balance payment goes straight to paySuccess, with platform "YE";
                    // paySuccess does not read that value.
                    hideLoading2()

                    if (it) {
                        val paySuccess = PaySuccess()
                        paySuccess.platform = "YE"
                        paySuccess(paySuccess)
                    }


                }

                // Hands the new payment data to the dialog; an exception from the dialog is caught
                // and shown as a payment failure toast.
                model?.payResultDataVoNew?.let {

                    hideLoading2()
                    try {
                        payDialog?.payNew(it)
                    } catch (ex: Exception) {
                        showShortMsg("支付失败")
                    }
                }



                // The older payment data path, handled the same way as payResultDataVoNew but
                // through pay.
                model?.payResultDataVo?.let {

                    hideLoading2()

                    try {
                        payDialog?.pay(it)
                    } catch (ex: Exception) {
                        showShortMsg("支付失败")
                    }
                }
                //快捷绑卡支付下单
                model?.fastPayResultDataVo?.let {
                    // Quick-pay order data goes to fastPay without an exception guard.
                    hideLoading2()
                    payDialog?.fastPay(it)
                }
                model?.quickPayResult?.let {
                    // Closes the dialog whatever the result; only a true result reports success,
                    // by calling paySuccess with null.
                    hideLoading2()
                    payDialog?.dismiss()
                    if (it) {
                        paySuccess(null)
                    }
                }
            }
        })

    }

    /**
     * Builds the pay request from the order and the dialog's current choices. The price is read as
     * a string from getFormerPayPrice, and "0" is used when the dialog or the price is null. Any
     * exception ends the method silently and sends no request.
     */
    internal fun getPayMsg(resultVo: BmOrderBean) {
        try {
            val map = HashMap<String, String>()
            map["order_no"] = resultVo.ID ?: ""
            val amount: BigDecimal = BigDecimal(payDialog?.getFormerPayPrice()?.toString() ?: "0")
            map["channel"] = payDialog?.channel ?: ""
            // Only the fast_pay channel carries the dialog's quick-pay token.
            if (map["channel"] == "fast_pay") {
                map["token_no"] = payDialog?.quickPayTokenNo() ?: ""
            }
            map["type"] = resultVo.payType ?: ""
            coupon?.let {
                map["sbmid"] = it.sbmid ?: ""
            }

            // Writing true == … treats a null payDialog as not available. This branch sends the
            // amount unscaled and replaces the channel: a price of 12.5 is sent as "12.5".
            if (G_WEBVIEW_PAY_URL.contains("ada_wx_lite") && true == payDialog?.isWeChatMiniAvailable()) {
                map["amount"] = amount.multiply(BigDecimal.valueOf(1)).toString()
                map["channel"] = "ada_wx_lite"
                orderDetailViewModel?.getPayMsg(map)
            } else {

                // Elsewhere the amount is scaled by 100: for example, BigDecimal("12.5") × 100
                // gives "1250.0", because the result keeps the scale of one.
                map["amount"] = amount.multiply(BigDecimal.valueOf(100)).toString()
                payDialog?.let {
                    it.paypalPayBean = PaypalPayBean(
                        map["order_no"] ?: "",
                        map["type"] ?: "",
                        map["amount"] ?: ""
                    )
                }
                // A null payDialog gives null, not false, so no request is sent. A request is sent
                // only when the dialog exists, the mini-program payment is not available and
                // SumaPay is not selected.
                if (payDialog?.isWeChatMiniAvailable() == false) {
                    if (payDialog?.isSumaPaySelect() == false) {
                        orderDetailViewModel?.getPayMsg(map)
                    }

                }
            }
        } catch (ex: Exception) {

        }
    }

    /**
     * Receives PaySuccess events from EventBus on the main thread and is also called directly by
     * the observer above. The event's contents are ignored, so null is accepted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess?) {
        if (payDialog != null) {
            payDialog?.dismiss()
        }

        showShortMsg("拉黑成功")


    }

    /**
     * Shows the confirmation for the paid block. Button index 0 sends a createOrder request of
     * type 25 with doid as extra, and any other index does nothing.
     */
    internal fun startCommonDialog(doid: String) {
        CommonDialog.getInstance().run {
            this.showInFragment(this@EaseConversationListFragment)
            titleTop("拉黑")
            title("即将拉黑该用户，需花费100元\n拉黑后将不可再进行沟通\n若有在进行的订单将全部自动取消")
            enterText("确定")
            cancelText("取消")
            setOnClick {
                if (it == 0) {

                    var map = HashMap<String, String>()
                    map!!["m"] = "Divine"
                    map!!["c"] = "Bmorders"
                    map!!["a"] = "createOrder"
                    map!!["type"] = "25"
                    map!!["extra"] = doid
                    messageViewModel!!.createOrder(map)
                }


            }
        }
    }

    /**
     * Shows the confirmation for blocking a master by uid. Confirming calls blackStore directly,
     * with no order and no payment step.
     */
    internal fun startCommonDialogU(doid: String) {
        CommonDialog.getInstance().run {
            this.showInFragment(this@EaseConversationListFragment)
            titleTop("拉黑")
            title("即将拉黑该老师，\n拉黑后将不可再进行沟通\n若有在进行的订单将全部自动取消")
            enterText("确定")
            cancelText("取消")
            setOnClick {
                if (it == 0) {

                    var map = HashMap<String, String>()

                    map!!["blackUid"] = doid
                    map!!["type"] = "1"
                    map!!["base"] = "1"
                    map!!["fromSource"] = "2"

                    messageViewModel!!.blackStore(map)
                }


            }
        }
    }

    private fun loadAllGroupFormService() {
        // Group loading from the server runs only for admin accounts.
        if (IS_ADMIN()) {
            loadAllGroupsFormServer()
        }
    }

    /**
     * Sets the mode flag before requestModelBuild, so the rebuilt items already reflect the new
     * mode, and then shows or hides the bottom bar.
     */
    internal fun switchBatchDeletion(isOpen: Boolean) {
        controller.isBatchDeletionMode = isOpen
        controller.requestModelBuild()
        if (isOpen) {
            requireView().findViewById<LinearLayout>(R.id.batchDeletionLayout).visible()
        } else {
            requireView().findViewById<LinearLayout>(R.id.batchDeletionLayout).gone()
        }
    }

    fun getHeaderAndNickName(uid: String?) {
        var map = HashMap<String, String>()
        // A null uid is sent as an empty "uids" value.
        map["uids"] = uid ?: ""
        messageViewModel.getUserInfos(map)


    }

    /**
     * init data
     */
    override fun setUpView() {
        // openAsyncLoadChat is a val set to true, so the list loads through
        // loadConversationListAsync.
        if (openAsyncLoadChat) {
            loadConversationListAsync {
                controller.setData(it)
            }
        } else {
            //加载会话列表
            conversationList.addAll(loadConversationList())
            controller.setData(conversationList)

        }

        // The listener added here is removed in onDestroy.
        EMClient.getInstance().addConnectionListener(connectionListener)

        // The touch listener hides the keyboard and returns false, so the list still scrolls and
        // handles clicks.
        requireView().findViewById<MyEpoxyRecyclerView?>(R.id.recycler_view)?.setOnTouchListener { v, event -> //隐藏软键盘
            hideSoftKeyboard()
            false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageClick(messageBean: Message) {
        Log.e("顶顶顶顶顶顶顶顶地方", "handleMessage: ${messageBean.arg1}${messageBean.arg2}")
        when (messageBean.arg1) {
            1 -> {


            }
            2 -> {
            }
            3 -> {
            }
        }
    }

    /**
     * Example: calls at t = 0 s and t = 10 s leave only the first to proceed, and a call at t = 16
     * s proceeds again. The timestamp is updated before the role check, so non-users are throttled
     * too, and only users who are not admins request recommendations.
     */
    private fun getRecommendData() {
        if (!ActivityUtils.isActivityAlive(mActivity)) return
        if (System.currentTimeMillis() - lastRefreshTime > 15 * 1000) {
            lastRefreshTime = System.currentTimeMillis()
        } else {
            return
        }

        messageViewModel?.let {
            if (IS_USER_NOT_INCLUDE_ADMIN) {
                it.getChatRecommendMaster()
            }
        }
    }

    /**
     * Sorts conversations into lists by the userRank of the UserInfoBean stored in Hawk under each
     * conversation id; ranks 0 and 1 share conversationList0. Conversations with no stored entry
     * are left out of every list, and an exception is logged and the loop moves on to the next
     * one.
     */
    fun getUser(it: List<EMConversation>) {
        val conversationList33 = ArrayList<EMConversation>()
        val conversationList0 = ArrayList<EMConversation>()
        val conversationList1 = ArrayList<EMConversation>()
        val conversationList2 = ArrayList<EMConversation>()
        val conversationList3 = ArrayList<EMConversation>()
        var index = 0
        for (i in it.indices) {
            try {
                if (Hawk.contains(it[i].conversationId())) {

                    var data = Hawk.get<UserInfoBean>(it[i].conversationId())

                    when (data.userRank) {
                        0 -> {
                            conversationList0.add(it[i])
                            conversationList0.forEach { e ->
                                e.unreadMsgCount
                            }

                        }
                        1 -> {

                            conversationList0.add(it[i])
                            conversationList0.forEach { e ->
                                e.unreadMsgCount
                            }
                        }
                        2 -> {
                            conversationList1.add(it[i])
                        }
                        3 -> {
                            conversationList2.add(it[i])
                        }
                        4 -> {
                            conversationList3.add(it[i])
                        }
                    }
                    // When Point is 1, ranks 0 and 1 go into the shown list; otherwise only
                    // conversations whose rank equals Point do.
                    if (Point == 1) {

                        if (data.userRank == 0 || data.userRank == 1) {
                            conversationList33.add(it[i])
                        }
                    } else {

                        if (data.userRank == Point) {
                            conversationList33.add(it[i])
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e("顶顶顶顶顶顶顶", "handleMessage: ${e.toString()}")

            }
                    // The unread sums are recomputed on every pass, but they are saved only on the
                    // last pass.
                    var sum = 0;
                    conversationList33.forEach {
                        sum += it.unreadMsgCount;
                    }
                    var sum1 = 0;
                    conversationList0.forEach {
                        sum1 += it.unreadMsgCount;
                    }
                    var sum2 = 0;
                    conversationList1.forEach {
                        sum2 += it.unreadMsgCount;
                    }
                    var sum3 = 0;
                    conversationList2.forEach {
                        sum3 += it.unreadMsgCount;
                    }
                    var sum4 = 0;
                    conversationList3.forEach {
                        sum4 += it.unreadMsgCount;
                    }


                    // index rises once per conversation, so the block below runs only after the
                    // last one. With an empty input nothing is stored and the controller keeps its
                    // data.
                    index++
                    if (index == it.size) {
                        // Example: with Point 3, "ReadCount3" is first written with the sum for
                        // rank 3 and then written again by the fixed rank-3 entry below.
                        Hawk.put(
                            "ReadCount${Point}",
                            ReadCount(Point, sum)
                        );
                        Hawk.put(
                            "ReadCount1",
                            ReadCount(1, sum1)
                        );
                        Hawk.put(
                            "ReadCount2",
                            ReadCount(2, sum2)
                        );
                        Hawk.put(
                            "ReadCount3",
                            ReadCount(3, sum3)
                        );
                        Hawk.put(
                            "ReadCount4",
                            ReadCount(4, sum4)
                        );

                        Log.e("顶顶顶顶顶顶顶", "handleMessage: ${conversationList33.size}")

                        // The controller shows only the conversations that match Point.
                        controller.setData(conversationList33)

                    }
        }


    }

    /**
     * connect to the server
     */
    protected var connectionListener: EMConnectionListener = object : EMConnectionListener {
        override fun onDisconnected(error: Int) {
            if (error == EMError.USER_REMOVED ||
                error == EMError.USER_LOGIN_ANOTHER_DEVICE ||
                error == EMError.SERVER_SERVICE_RESTRICTED ||
                error == EMError.USER_KICKED_BY_CHANGE_PASSWORD ||
                error == EMError.USER_KICKED_BY_OTHER_DEVICE
            ) {
                isConflict = true
            } else {
                handler.sendEmptyMessage(0)
            }
        }

        override fun onConnected() {
            handler.sendEmptyMessage(1)
        }
    }

    protected fun onConnectionDisconnected() {
        // Shows the connection error banner.
        errorItemContainer?.visibility = View.VISIBLE
    }

    protected fun onConnectionConnected() {
        // Hides the connection error banner.
        errorItemContainer?.visibility = View.GONE
    }

    /**
     * Minimum gap, in milliseconds, between two reloads run by the handler.
     */
    internal val INTERVAL_TIME = 500L     //刷新间隔

    /**
     * refresh and load operation
     */
    protected var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> onConnectionDisconnected()
                1 -> onConnectionConnected()
                MSG_REFRESH -> {
                    if (System.currentTimeMillis() - lastClickTime > INTERVAL_TIME) {
                        lastClickTime = System.currentTimeMillis()
                        loadConversationListAsync {
                            controller.setData(it)
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Must differ from 0 and 1, which the handler uses for connection changes.
         */
        private const val MSG_REFRESH = 2
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        this.hidden = hidden
        // Becoming visible refreshes the list, unless a connection conflict was recorded.
        if (!hidden && !isConflict) {
            refresh()
        }
    }

    override fun onPause() {
        super.onPause()
        // Set to true while the list is paused; load and onShow set it back to false.
        MyConstants.MAIN_EASE_NOTIFICATION_OPEN = true
    }

    override fun onResume() {
        super.onResume()

        // A hidden fragment skips the whole load sequence on resume.
        if (!hidden) {
            load()

        }
    }

    /**
     * Queues a refresh, re-registers the chat list listener, updates the banners and then requests
     * the throttled recommendations and the admin-only group load.
     */
    fun load() {
        refresh()
        registerChatListListener()

        MyConstants.MAIN_EASE_NOTIFICATION_OPEN = false

        checkBindVX()

        getRecommendData()
        loadAllGroupFormService()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the listener added in setUpView, so it is not called after the fragment is gone.
        EMClient.getInstance().removeConnectionListener(connectionListener)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved only when true, matching the check in onActivityCreated.
        if (isConflict)
            outState.putBoolean("isConflict", true)
    }

    /**
     * set item click listener
     */
    fun setConversationListItemClickListener(listItemClickListener: EaseConversationListItemClickListener?) {
        this.listItemClickListener = listItemClickListener
    }

    private fun checkBindVX() {
        // Both banners are hidden first, so at most one of them is shown afterwards.
        requireView().findViewById<MyFrameLayout?>(R.id.notification_layout)?.gone()
        requireView().findViewById<MyFrameLayout?>(R.id.wx_layout)?.gone()
        // If the mini-program is bound, the notification banner appears only when notifications
        // are off, and it links to the app's settings. Otherwise the bind banner is shown and
        // opens the mini-program. The close buttons only hide their banner.
        if(isBindWxMiniProgram()){
            requireView().findViewById<MyFrameLayout?>(R.id.wx_layout)?.gone()
            if (!NotificationUtils.areNotificationsEnabled()) {
                requireView().findViewById<MyFrameLayout?>(R.id.notification_layout)?.visible()
                requireView().findViewById<MyFrameLayout?>(R.id.notification_layout)
                    ?.singleClickListener {
                        PermissionUtils.launchAppDetailsSettings()
                    }
                requireView().findViewById<View?>(R.id.close_notification_layout)
                    ?.singleClickListener {
                        requireView().findViewById<MyFrameLayout?>(R.id.notification_layout)?.gone()
                    }
            } else {
                requireView().findViewById<MyFrameLayout?>(R.id.notification_layout)?.gone()
            }
        }else{
            requireView().findViewById<MyFrameLayout?>(R.id.wx_layout)?.visible()
            requireView().findViewById<MyFrameLayout?>(R.id.wx_layout)?.singleClickListener {
                openMiniProgram(mActivity)
            }
            requireView().findViewById<View?>(R.id.close_wx_layout)
                ?.singleClickListener {
                    requireView().findViewById<MyFrameLayout?>(R.id.wx_layout)?.gone()
                }
        }
    }

    override fun onShow(show: Boolean) {
        if (show) {
            // Empties the list before queuing the refresh. Because the reload is throttled and
            // queued, the list can stay empty until it completes.
            controller.clear()
            refresh()
            MyConstants.MAIN_EASE_NOTIFICATION_OPEN = false

            registerChatListListener()

            checkBindVX()

            getRecommendData()
            showSearchChatBtn()
        } else {
            MyConstants.MAIN_EASE_NOTIFICATION_OPEN = true
        }
    }


    private fun showSearchChatBtn() {
        // Posts the change to the UI thread; the search button is shown only for admin accounts.
        mActivity?.runOnUiThread {
            requireView().findViewById<View?>(R.id.searchChatBtn)?.visibility =
                if (this.IS_ADMIN()) View.VISIBLE else View.GONE
        }
    }


    fun registerChatListListener() {
        // Only a MainActivity host registers the chat list listener; any other host does nothing.
        mActivity?.let {
            if (mActivity != null && mActivity is MainActivity) {
                var mainActivity = mActivity as MainActivity?
                mainActivity?.registerChatListListener()
            }
        }
    }


    override fun initToolbar() {
        super.initToolbar()
        sTitle("消息")
        requireView().findViewById<ConstraintLayout?>(R.id.toolbar)
            ?.setOnLongClickListener {
                refresh()
                true
            }
    }

    fun exitEventFun() {

    }

    /**
     * conversation list item click listener
     */
    interface EaseConversationListItemClickListener {
        /**
         * on item clicked
         *
         * @param conversation -- clicked item
         */
        fun onListItemClicked(conversation: EMConversation)
    }

    /**
     * Runs the load through clickIntervalUtil.intervalExe and passes the finished list to block.
     */
    protected fun loadConversationListAsync(block: (List<EMConversation>) -> Unit) {
        clickIntervalUtil.intervalExe {
            block(loadConversationList())
        }
    }

    /**
     * Returns at most num conversations, newest first, leaving out the admin, own and record
     * accounts. The admin conversation is not listed; it is sent to the controller's header
     * instead.
     */
    protected fun loadConversationList(): List<EMConversation> {
        // 获取所有会话
        val conversations = EMClient.getInstance().chatManager().allConversations
        val sortList = ArrayList<android.util.Pair<Long, EMConversation>>()
        // The snapshot is taken while holding the conversation map's own lock, so it is not built
        // while another holder of that lock changes the map.
        synchronized(conversations) {
            for (conversation in conversations.values) {
                // Conversations with no messages are skipped, because they have no last message
                // time to sort by.
                if (conversation.allMessages.size != 0) {
                    sortList.add(
                        android.util.Pair<Long, EMConversation>(
                            conversation.lastMessage.msgTime,
                            conversation
                        )
                    )
                }
            }
        }
        try {
            // If sorting fails, the error is only printed and the list keeps the map's order.
            sortConversationByLastChatTime(sortList)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        var list = mutableListOf<EMConversation>()
        val GUID = G_UID

        sortList.let {
            for (pair in it) {
                // The own-account check ignores case; the admin and record checks compare exactly.
                if ((pair?.second)?.conversationId() != MyConstants.ADMIN && (pair?.second)?.conversationId()?.toLowerCase() != GUID?.toLowerCase() && (pair?.second)?.conversationId() != MyConstants.RECORD_CLASS_USERNAME) {
                    list.add(pair?.second!!)
                }

                if ((pair?.second)?.conversationId() == MyConstants.ADMIN) {

                    controller.refreshHeadAndMessage(pair?.second as EMConversation)


                }


            }
        }


        // All three caps are 2000. Example: with 2005 conversations, the last 5 are marked read
        // and only the first 2000 are returned.
        val num: Int = if (IS_ADMIN()) {

            SAVE_ADMIN_CHAT_COUNT
        } else if (IS_USER) {
            SAVE_USER_CHAT_COUNT
        } else {
            SAVE_MASTER_CHAT_COUNT
        }
        if (list.size > num) {
            // Marks the dropped conversations as read, presumably so their unread counts do not
            // remain on messages the list no longer shows.
            val conversationRemoveList = list.subList(num, list.size)
            conversationRemoveList.forEach {
                EMClient.getInstance()
                    ?.chatManager()
                    ?.getConversation(
                        it.conversationId(),
                        EaseCommonUtils.getConversationType(1),
                        true
                    )
                    ?.apply {
                        //所有消息都已读
                        markAllMessagesAsRead()
                    }

            }
            // Returns a subList view of the filtered list rather than a copy.
            return list.subList(0, num)
        }

        return list
    }

    /**
     * Sorts in place, newest first: times 100, 300 and 200 become 300, 200 and 100. Equal times
     * keep their order, because Collections.sort is stable.
     */
    internal fun sortConversationByLastChatTime(conversationList: List<android.util.Pair<Long, EMConversation>>) {
        Collections.sort(
            conversationList,
            Comparator { con1, con2 ->
                if (con1.first == con2.first) {
                    0
                } else if (con2.first > con1.first) {
                    1
                } else {
                    -1
                }
            }
        )
    }

    //隐藏软键盘
    override fun hideSoftKeyboard() {
        // Acts only when the window is not in SOFT_INPUT_STATE_HIDDEN and some view has focus,
        // since the window token comes from that view.
        if (activity?.window?.attributes?.softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (activity?.currentFocus != null)
                inputMethodManager!!.hideSoftInputFromWindow(
                    activity?.currentFocus?.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
        }
    }

    fun refreshOnLineStatus(ob: OnLineStatusBean) {
        // Passes the online status to the controller, which updates the items.
        controller.setDataRefresh(ob)
    }

    fun getChatList(): List<EMConversation>? {
        return controller?.getData()
    }

    /**
     * Jumps to the next unread conversation on each double tap. firstVisiblePosition - 1 and
     * targetPosition + 1 convert between list positions and data indices, which differ by one.
     */
    fun navigationBarDoubleClick() {
        controller.getData()?.let { data ->
            val firstUnREadPosition =
                data.indexOfFirst { it.unreadMsgCount > 0 }
            val lastUnREadPosition =
                data.indexOfLast { it.unreadMsgCount > 0 }
            //当前会话列表没有未读消息, 不做任何处理
            if (firstUnREadPosition == -1) return
            val recyclerViewLinearLayoutManager =
                requireView().findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).layoutManager as LinearLayoutManager
            val firstVisiblePosition = recyclerViewLinearLayoutManager.findFirstVisibleItemPosition()
            val lastVisiblePosition = recyclerViewLinearLayoutManager.findLastVisibleItemPosition()
            LogUtils.e("----------------------", "第一个未读firstUnReadPosition=" + firstUnREadPosition)
            LogUtils.e("----------------------", "最后一个未读lastUnREadPosition=" + lastUnREadPosition)
            LogUtils.e("----------------------", "第一个可见纠正后的firstVisiblePosition=" + firstUnREadPosition)
            var targetPosition = firstUnREadPosition
            // When the last unread item is at or past the bottom of the view, the scan starts just
            // above the view. Example: with unread items at indices 2 and 7 and visible positions
            // 3 to 6, the scan runs from index 2 and picks 7, so the list moves to position 8.
            // Otherwise it goes back to the first unread item.
            if (lastUnREadPosition >= lastVisiblePosition - 1) {
                //循环查找下一个未读的
                targetPosition = -1
                // Because start is at most lastVisiblePosition - 1, which this branch keeps at or
                // below lastUnREadPosition, the loop always breaks and targetPosition never stays
                // -1.
                val start = Math.max(firstVisiblePosition - 1, 0)
                for (index in start until data.size) {
                    if (index > start && data[index].unreadMsgCount > 0) {
                        targetPosition = index
                        break
                    }
                    //已到最后一个未读, 回到第一个未读
                    if (index == lastUnREadPosition) {
                        targetPosition = firstUnREadPosition
                        break
                    }
                }
            }

            LogUtils.e("----------------------", "目标Position=" + (targetPosition + 1))
            moveToPosition(targetPosition + 1)
        }
    }

    private fun moveToPosition(position: Int) {
        val firstItem =
            requireView().findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).getChildLayoutPosition(requireView().findViewById<MyEpoxyRecyclerView>(
                R.id.recycler_view).getChildAt(0))
        val lastItem =
            requireView().findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).getChildLayoutPosition(requireView().findViewById<MyEpoxyRecyclerView>(
                R.id.recycler_view).getChildAt(
                requireView().findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).childCount - 1
            ))
        // A position outside the attached children uses smoothScrollToPosition, which only brings
        // the item into view. Otherwise the list scrolls by the child's top, so the item lands at
        // the top. For example, with the first child at position 4, position 6 uses child index 2.
        if (position < firstItem || position > lastItem) {
            requireView().findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).smoothScrollToPosition(position)
        } else {
            val movePosition = position - firstItem
            val top = requireView().findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).getChildAt(movePosition)
                .top
            requireView().findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).smoothScrollBy(0, top)
        }
    }

    /**
     * Cap on listed conversations for admin accounts; the user and master caps below are the same
     * value.
     */
    val SAVE_ADMIN_CHAT_COUNT = 2000

    val SAVE_USER_CHAT_COUNT = 2000

    val SAVE_MASTER_CHAT_COUNT = 2000

    val thread: Thread by lazy {
        Thread()
    }

    override fun getLayoutId(): Int {
        return R.layout.ease_fragment_conversation_list
    }
    /**
     * Fixed at true, which selects the asynchronous load in setUpView.
     */
    val openAsyncLoadChat: Boolean = true

    var loadComplete = true

    /**
     * Wraps every asynchronous conversation load; it is created on first use.
     */
    val clickIntervalUtil: ClickIntervalUtil by lazy { ClickIntervalUtil() }
}
