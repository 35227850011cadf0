/*
 * Shows one talk post with a paged list of replies, and handles liking, replying, sharing, pinning
 * and blocking from that screen. fetchData asks vm for the post by tid; the observer in
 * initObserver stores it in masterB, hands it to the Epoxy controller and calls refresh, which
 * resets currentPage and loads reply page 1, while load-more requests the next page. Results
 * arrive as fields on the LiveData models of vm, messageViewModel and orderDetailViewModel. Each
 * handler updates masterB, the controller data or the visible counters only after its matching
 * success flag is true. Blocking runs through a confirm dialog, then either a direct block request
 * or a PayDialog payment that ends in paySuccess.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.lorraro.providence.MyConstants
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.clearNTID
import com.lorraro.providence.db.db.save
import com.lorraro.providence.dialog.CommonDialog
import com.lorraro.providence.dialog.PayDialog
import com.lorraro.providence.dialog.ShareDialog
import com.lorraro.providence.entity.BmOrderBean
import com.lorraro.providence.entity.ConfirmOrderBean
import com.lorraro.providence.entity.LikeBean
import com.lorraro.providence.entity.MasterSayBean
import com.lorraro.providence.entity.MasterSayReplyBean
import com.lorraro.providence.entity.PaySuccess
import com.lorraro.providence.entity.PaypalPayBean
import com.lorraro.providence.epoxy.controller.MasterSayDetailController
import com.lorraro.providence.ext.G_WEBVIEW_PAY_URL
import com.lorraro.providence.ext.IS_MASTER
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.hideLoading2
import com.lorraro.providence.ext.loadNormal
import com.lorraro.providence.ext.needLoginIISuccessCallback
import com.lorraro.providence.ext.showLoading2
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.startMasterActivity
import com.lorraro.providence.ext.textChange
import com.lorraro.providence.ext.visible
import com.lorraro.providence.mvvm.vm.EClassViewModel
import com.lorraro.providence.mvvm.vm.MasterViewModel
import com.lorraro.providence.mvvm.vm.MessageViewModel
import com.lorraro.providence.mvvm.vm.OrderViewModel
import com.lorraro.providence.util.HXUser
import com.lorraro.providence.view.MyTextView
import java.math.BigDecimal
import java.util.HashMap
import kotlinx.android.synthetic.main.activity_master_say_detail.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MasterSayDetailActivity : BaseVmActivity<EClassViewModel>() {
    /**
     * Post detail from the latest detail response; null until it arrives, so the like, share, pin
     * and follow handlers fall back to empty ids or false while it is missing.
     */
    var masterB: MasterSayBean? = null
    /**
     * Post id read from the ID extra (empty string when absent) and sent with the detail,
     * reply-list and reply requests.
     */
    private var tid: String? = null

    /**
     * Id of the reply being answered; null or empty means the new reply targets the post itself,
     * and both a bottom bar tap and a successful send reset it.
     */
    var pid: String? = null
    /**
     * Used only for the counter text in this class, e.g. 12 typed characters display as 12/300.
     */
    private val MAX_EDIT_NUM = 300
    lateinit var shareDialog: ShareDialog
    /**
     * When set, its sbmid is added to both the balance payment request and the channel payment
     * request.
     */
    var coupon: ConfirmOrderBean.CouponBean? = null
    val controller by lazy {
        MasterSayDetailController()
    }
    /**
     * Created on first use and reused for every blocking payment on this screen.
     */
    private val payDialog: PayDialog by lazy {
        PayDialog.getInstance(this)
    }

    val messageViewModel: MessageViewModel by lazy {
        MessageViewModel()
    }

    private val orderDetailViewModel by lazy {
        OrderViewModel()
    }

    override fun createVm() = EClassViewModel()

    override fun getLayoutId(): Int = R.layout.activity_master_say_detail

    override fun needUseSoftInput(): Boolean = true

    override fun onCreateV(savedInstanceState: Bundle?) {
    }

    /**
     * Opening the keyboard always runs clear(), so any earlier draft and its counter are reset
     * each time the input panel appears.
     */
    private fun showInputView(height: Int, show: Boolean) {
        if (show) {
            clear()
            input_layout.visible()
            shadow.visible()
        } else {
            input_layout.gone()
            shadow.gone()
        }
    }

    /**
     * Builds the reply request from the trimmed input and tid; pid is only added when non-empty,
     * so a top-level reply carries just tid and content.
     */
    fun reply() {
        val map: MutableMap<String, String> = HashMap()
        map["tid"] = tid ?: ""
        map["content"] = edit_text.text?.toString()?.trim() ?: ""
        pid?.let {
            if (!TextUtils.isEmpty(it)) {
                map["pid"] = it
            }
        }
        vm?.postTalkReply(map)
    }

    override fun initViews() {

        sTitle("大师说详情")
        // The top-right icon opens the pin dialog through the no-argument startCommonDialog
        // overload.
        commonRightImageLayout?.visible()
        commonRightImageChild?.loadNormal(R.mipmap.ding)
        commonRightImageLayout?.setOnClickListener {
            startCommonDialog()
        }
        // INDEX defaults to -1 and FROM to empty; together they decide whether a post like change
        // is posted over EventBus as a LikeBean.
        tid = intent.getStringExtra("ID") ?: ""
        index = intent.getIntExtra("INDEX", -1)
        from = intent.getStringExtra("FROM") ?: ""
        // Tapping the bottom bar starts a reply to the post itself, so any pid left over from a
        // reply tap is cleared first.
        bottom_layout.singleClickListener {
            pid = null
            KeyboardUtils.showSoftInput(edit_text)

        }
        // The input panel follows the keyboard: a positive height shows it with the shadow, and
        // zero hides both.
        KeyboardUtils.registerSoftInputChangedListener(this,
            object : KeyboardUtils.OnSoftInputChangedListener {
                override fun onSoftInputChanged(height: Int) {
                    if (height > 0) {
                        showInputView(height, true)
                    } else {
                        showInputView(height, false)
                    }
                }

            })

        // Live counter, e.g. typing abc shows 3/300.
        edit_text.textChange {
            edit_num.text = "${it.length}/${MAX_EDIT_NUM}"
        }
        send.singleClickListener(block = SendClickAction(this))

        recycler_view.setControllerAndBuildModels(controller)

        // Type null means the reply itself was tapped and becomes the target of the next send; 2
        // toggles its like, 99 asks to delete it by rid, and 100 asks to block, using the paid
        // flow when IS_MASTER is set and the direct request otherwise.
        controller.onReplyItemClickListener { data, menu, rid, type ->
            if (type == null) {
                pid = rid
                KeyboardUtils.showSoftInput(edit_text)
            } else if (type == 2) {
                commonLike(data?.isLike() ?: false, "2", rid ?: "")
            } else if (type == 99) {
                CommonDialog.getInstance().apply {
                    showInActivity(this@MasterSayDetailActivity)
                    title("删除该留言，删除成功后将不再展示")
                    setOnClick {
                        if (it == 0) {
                            val map: MutableMap<String, String> = HashMap()
                            map["rid"] = rid?:""
                            vm?.talkReplyDelete(map)
                        }
                    }
                }
            } else if (type == 100) {
                if (IS_MASTER) {
                    startCommonDialog(rid.toString())
                } else {
                    startCommonDialogU(rid.toString())
                }
            }

        }
        // Observes the LiveData of a freshly created MasterViewModel; when a model with fans true
        // arrives, the follow flag flips ("0" becomes "1", anything else becomes "0") and the bean
        // is handed back to the controller. Loading is hidden for every model, including null.
        val liveData1 = MasterViewModel().liveData
        liveData1?.observe(this, Observer { model ->
            model?.let {
                val fans = it.fans
                if (fans == true) {
                    val isFollow = masterB?.isFollow
                    masterB?.isFollow = if (isFollow == "0") {
                        "1"
                    } else {
                        "0"
                    }
                    masterB?.let { it1 ->
                        MasterSayBean()
                        controller.detailBean = it1
                    }
                }
            }
            hideLoading2()
        })
        controller.requestDelayedModelBuild(10)

        // Load-more calls load(), which requests page currentPage + 1.
        smartRefreshLayout.setOnLoadMoreListener { load() }
        controller.setRefreshLayout(smartRefreshLayout)

        // Item click codes: 0 follows or unfollows behind a login check, passing "1" when the
        // master is already followed; 1 shares; 10 and 11 open the master page with different
        // PAY_CHANNEL values.
        controller.setOnItemClick { type, data ->
            when (type) {
                0 -> {
                    data?.let {
                        if (it is MasterSayBean) {
                            needLoginIISuccessCallback(
                                NeedLoginSuccessAction(
                                    this@MasterSayDetailActivity,
                                    if (it.isFollowMaster()) {
                                        "1"
                                    } else {
                                        "0"
                                    }, it
                                )
                            )
                        }
                    }


                }

                1 -> {
                    showShareDialog()
                }

                10 -> {
                    data?.let {
                        if (it is MasterSayBean) {
                            // If the second entry in ActivityUtils' activity list is already a
                            // MasterActivity, nothing is started, so this tap does not stack
                            // another copy of that page.
                            if (ActivityUtils.isActivityExistsInStack(MasterActivity::class.java)) {
                                val activityList = ActivityUtils.getActivityList()
                                if (activityList.size > 1 && activityList[1] is MasterActivity) {
                                    return@setOnItemClick
                                }
                            }
                            MyConstants.PAY_CHANNEL = "app-mastertalk-details"
                            startMasterActivity(
                                this@MasterSayDetailActivity, it.getMUID() ?: ""
                            )
                        }
                    }
                }

                11 -> {
                    data?.let {
                        if (it is MasterSayBean) {
                            MyConstants.PAY_CHANNEL = " app-talk-details"
                            startMasterActivity(
                                this@MasterSayDetailActivity, it.getMUID() ?: ""
                            )
                        }
                    }
                }
            }

        }
        // Likes the post itself (type "1"); commonLike chooses like or unlike from the current
        // isLike state.
        zan_layout.singleClickListener {
            commonLike(masterB?.isLike() ?: false, "1", masterB?.getTID() ?: "")


        }

        share.singleClickListener {
            showShareDialog()


        }

        // A blackStoreStatus of true is handled by role: non-masters get the success message
        // directly, while masters get the PayDialog with the order amount and pay either by
        // balance or through getPayMsg.
        messageViewModel.liveData.observe(this, androidx.lifecycle.Observer {
            it?.let { it1 ->
                it1.blackStoreStatus?.let {
                    if (it) {
                        if (!IS_MASTER) {
                            paySuccess(null)
                        } else {
                            payDialog?.show()
                            payDialog?.setPrice(it1.bmOrderBean?.amount);
                            payDialog?.setQuickPayCheckListener {
                                showLoading2()
                                orderDetailViewModel?.getQuickPayResult(it);
                            };
                            it1.bmOrderBean?.let { bean ->
                                payDialog?.setCallback {
                                    showLoading2()
                                    // Balance payment sends the order id as doid plus its pay
                                    // type; other channels go through getPayMsg, which builds the
                                    // amount and channel fields.
                                    if (payDialog?.payByBalance() == true) {
                                        var map: MutableMap<String, String> = HashMap()
                                        map["doid"] = bean.ID ?: ""
                                        map["type"] = bean.payType ?: ""
                                        coupon?.let {
                                            map["sbmid"] = it.sbmid ?: ""
                                        }
                                        orderDetailViewModel?.payBalance(map)
                                    } else {
                                        getPayMsg(bean)
                                    }

                                }

                            }

                        }
                    }

                }


                // Only the first user entry is cached: the remark name wins over the nickname when
                // non-empty, the uid is lower-cased, and the reply list is then reloaded.
                it1.userInfoBeans?.let { uinfos ->
                    if (uinfos.isNotEmpty()) {
                        val uinfo = uinfos[0]
                        val hxUser = HXUser()
                        val name = if (uinfo?.remarkName.isNullOrEmpty()) uinfo?.nickName else uinfo?.remarkName
                        hxUser.name = name
                        hxUser.avatar = uinfo?.photoURL
                        hxUser.uid = uinfo?.uid?.toLowerCase() ?: ""
                        hxUser.save()
                        refresh()
                    }
                }

            }
        })


        // Each payment result hides the loading shown when payment started and hands the data to
        // the PayDialog; an exception while paying only shows a failure message. A balance success
        // is reported with platform YE, and a quick-pay result closes the dialog before reporting
        // success.
        orderDetailViewModel?.liveData?.observe(this, Observer { model ->
            model?.let {

                it?.payBalanceSuccess?.let {
                    hideLoading2()
                    if (it) {
                        var paySuccess = PaySuccess()
                        paySuccess.platform = "YE"
                        paySuccess(paySuccess)
                    }

                }

                it?.payResultDataVoNew?.let {
                    hideLoading2()
                    try {
                        payDialog?.payNew(it)
                    } catch (e: Exception) {
                        showShortMsg("支付失败")
                    }
                }
                model?.payResultDataVo?.let {
                    hideLoading2()
                    try {
                        payDialog?.pay(it)
                    } catch (e: Exception) {
                        showShortMsg("支付失败")
                    }
                }
                model?.fastPayResultDataVo?.let {
                    hideLoading2()
                    payDialog?.fastPay(it)
                }
                model?.quickPayResult?.let {
                    hideLoading2()
                    payDialog?.dismiss();
                    if (it) {
                        paySuccess(null)
                    }
                }

                }
        })
    }
    /**
     * Builds the channel payment request for an order. Amounts are sent in hundredths of the
     * dialog price, e.g. 12.5 becomes 1250.0 because BigDecimal keeps the scale. A null price
     * becomes 0, while a price BigDecimal cannot parse throws and is swallowed, so no request goes
     * out.
     */
    fun getPayMsg(it1: BmOrderBean) {
        try {
            var map: HashMap<String, String> = HashMap()
            map["order_no"] = it1.ID ?: ""
            var realPrice = payDialog?.getFormerPayPrice()?.toString() ?: "0"
            var bp_RealPrice = BigDecimal(realPrice)
            map["channel"] = payDialog?.channel ?: ""
            // fast_pay also needs the dialog's quick-pay token.
            if (map["channel"] == "fast_pay") {
                map["token_no"] = payDialog?.quickPayTokenNo() ?: ""
            }
            map["type"] = it1.payType ?: ""
            coupon?.let { c ->
                map["sbmid"] = c.sbmid ?: ""
            }
            // When the pay URL contains ada_wx_lite and the dialog reports the WeChat mini program
            // available, the request goes through vm with the unscaled price (12.5 stays 12.5),
            // and the method stops here.
            if (G_WEBVIEW_PAY_URL.contains("ada_wx_lite")) {
                if (payDialog?.isWeChatMiniAvailable() == true) {
                    map["amount"] = bp_RealPrice.multiply(
                        BigDecimal.valueOf(1)).toString()
                    map["channel"] = "ada_wx_lite"
                    vm?.getPayMsg(map)
                    return
                }

            }
            map["amount"] = bp_RealPrice.multiply(
                BigDecimal.valueOf(100)).toString()
            // The PayPal bean gets the scaled amount before the check below, so it is set even
            // when no request is sent.
            payDialog?.setPaypalPayBean(
                PaypalPayBean(
                    it1.ID ?: "",
                    it1.payType ?: "",
                    map["amount"] ?: ""
                )
            )
            // The order view model is only asked when neither isWeChatMiniAvailable nor
            // isSumaPaySelect returns true.
            if (payDialog?.isWeChatMiniAvailable() != true && payDialog?.isSumaPaySelect() != true) {
                orderDetailViewModel?.getPayMsg(map)
            }
        } catch (e: Exception) {
        }
    }


    /**
     * Receives PaySuccess events from EventBus on the main thread and is also called directly with
     * null; the event content is not read, and both cases close the dialog and show the block
     * success message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess?) {
        payDialog?.dismiss()
        showShortMsg("拉黑成功")
    }

    override fun onRestart() {
        super.onRestart()
        clearNTID()
    }

    var index = -1
    var from = ""
    /**
     * Block flow used when IS_MASTER is set: confirming sends a createOrder request of type 25
     * with the given id as extra.
     */
    fun startCommonDialog(doid:String) {
        CommonDialog.getInstance().apply {
            showInActivity(this@MasterSayDetailActivity)
            titleTop("拉黑")
            title("即将拉黑该用户，需花费100元\n拉黑后将不可再进行沟通\n若有在进行的订单将全部自动取消")
            enterText("确定")
            cancelText("取消")
            setOnClick {
                if (it == 0) {
                    var map: MutableMap<String, String> = HashMap()
                    map["m"] = "Divine"
                    map["c"] = "Bmorders"
                    map["a"] = "createOrder"
                    map["type"] = "25"
                    map["extra"] = doid;
                    messageViewModel?.createOrder(map)
                }
            }
        }
    }
    /**
     * Block flow for other users: confirming sends a direct blackStore request for the given id,
     * with no order.
     */
    fun startCommonDialogU(doid:String) {
        CommonDialog.getInstance().apply {
            showInActivity(this@MasterSayDetailActivity)
            titleTop("拉黑")
            title("即将拉黑该老师，\n拉黑后将不可再进行沟通\n若有在进行的订单将全部自动取消")
            enterText("确定")
            cancelText("取消")
            setOnClick {
                if (it == 0) {
                    var map: MutableMap<String, String> = HashMap()
                    map["blackUid"] = doid
                    map["type"] = "1"
                    map["base"] = "1"
                    map["fromSource"] = "2"
                    messageViewModel?.blackStore(map)
                }
            }
        }
    }
    fun showShareDialog() {
        // The share dialog and its listener are built once; later calls only show it and refresh
        // the share data from the current masterB, which may still be null before the detail
        // loads.
        if (!this::shareDialog.isInitialized) {
            shareDialog = ShareDialog.getInstance(this@MasterSayDetailActivity)
            shareDialog.shareListener { position: Int? ->
                if (!ActivityUtils.isActivityAlive(this)) return@shareListener
                runOnUiThread(ShareResultRunnable(position))
            }
        }
        shareDialog.show()
        shareDialog.setShareData(
            masterB?.shareTitle,
            masterB?.shareDesc,
            null,
            masterB?.shareURL,
            masterB?.shareImage
        )
    }

    var currentPage = 1
    /**
     * Toggles a like on the post (type 1) or a reply (type 2): act is 2 when isLike is true and 1
     * otherwise. An empty id sends nothing.
     */
    fun commonLike(isLike: Boolean, type: String, s:String) {
        if (TextUtils.isEmpty(s)) return
        val map: MutableMap<String, String> = HashMap()
        map["type"] = type
        if (isLike) {
            map["act"] = "2"
        } else {
            map["act"] = "1"

        }
        map["id"] = s.toString()
        vm?.postMasterSayLike(map)
    }

    fun clear() {
        edit_text.setText("")
        edit_num.text = "0/${MAX_EDIT_NUM}"
    }

    override fun fetchData() {
        smartRefreshLayout.run {
            // The load-sir state covers the refresh layout until the detail response hides it.
            showViewLoadSir(smartRefreshLayout)
            val map: MutableMap<String, String> = HashMap()
            map["tid"] = tid ?: ""
            vm?.getMasterSayDetail(map)
        }

    }

    override fun initObserver() {
        super.initObserver()
        // A model may carry several results at once; each field is handled on its own when
        // present.
        vm?.liveData?.observe(this, Observer { model ->
            model?.let {
                it.masterSayDetailBean?.let {
                    masterB = it
                    controller.detailBean = masterB
                    hf_count.text = "${it.collectNum}"
                    // The bottom bar becomes visible only after the first detail arrives, and
                    // every detail response also reloads replies from page 1.
                    hideViewLoadSir {
                        bottom_layout.visible()
                    }
                    refresh()
                }

                it.masterSayReplyList?.let {
                    // Pages after the first are appended; page 1 replaces the list and scrolls to
                    // the top in a posted task, which runs after setData has returned.
                    controller.showNoMore(currentPage, it.pages)
                    if (currentPage > 1) {
                        controller.addData(it.list)
                    } else {
                        controller.setData(it.list)
                        recycler_view?.let {
                            it.post {
                                recycler_view?.scrollToPosition(0)
                            }
                        }
                    }
                }

                // A pin success copies mIsTop, chosen when the dialog opened, into masterB so the
                // next dialog offers the opposite action.
                it.isTalkTop?.let {
                    if (it) {
                        masterB?.isTop = mIsTop
                        if (mIsTop == "1") {
                            showShortMsg("置顶成功")
                        } else if (mIsTop == "0") {
                            showShortMsg("取消置顶成功")
                        }

                    }

                }

                it.masterSayReplySuccess?.let {
                    if (it) {
                        clear()
                        pid = null
                        refresh()
                    }
                }

                // A post like success flips the local state instead of reloading: with hf_count
                // showing 5, a liked post drops to 4 and shows the plain icon, and an unliked one
                // rises to 6. The count never goes below 0, and the LikeBean is posted only when
                // the screen was opened with an INDEX and a FROM.
                it.postMasterSayLikeSuccess?.let {
                    if (it) {
                        val isLike = masterB?.isLike() ?: false
                        var hfCountCopy = findViewById<MyTextView>(R.id.hf_count).text.toString()
                        var num = hfCountCopy.toIntOrNull() ?: 0
                        if (isLike) {
                            hf_1.setImageResource(R.mipmap.dss_xqd_dz)
                            if (num > 0) {
                                num--;
                            }
                            masterB?.isLike = "0"

                        } else {
                            hf_1.setImageResource(R.mipmap.dss_xq_dz_red)
                            num += 1
                            masterB?.isLike = "1"
                        }
                        hf_count.text = "${num}"
                        masterB?.collectNum = num.toString()
                        controller.detailBean = masterB
                        if (index != -1 && !TextUtils.isEmpty(from)) {
                            val bean = LikeBean()
                            bean.num = num.toString()
                            bean.tid = masterB?.getTID()
                            bean.from = from
                            bean.index = index
                            EventBus.getDefault().post(bean)
                        }


                    }
                }

                // Reply like success: every reply whose rid matches likeRid has its flag and
                // praiseNum flipped the same way, then is replaced by a JSON copy, so the list
                // holds a new instance before the controller rebuilds.
                it.postMasterSayLikeSuccessFloor?.let {
                    if (it) {
                        val rid = model.likeRid
                        if (!TextUtils.isEmpty(rid)) {
                            val listData = controller.listData
                            if (listData.isNullOrEmpty()) return@let
                            for (i in listData.indices) {
                                var masterSayReplyBean = listData[i]
                                masterSayReplyBean?.let {

                                    if (it.rid == rid) {
                                        val like = it.isLike()
                                        var num = it.praiseNum?.toIntOrNull() ?: 0
                                        if (like) {
                                            if (num > 0) {
                                                num--
                                            }
                                            it.isLike = "0"
                                        } else {
                                            num++
                                            it.isLike = "1"
                                        }
                                        it.praiseNum = num.toString()
                                        var censorBeanTo =
                                            GsonUtils.fromJson<MasterSayReplyBean>(
                                                GsonUtils.toJson(
                                                    it
                                                ), MasterSayReplyBean::class.java
                                            )

                                        listData[i] = censorBeanTo
                                        controller.requestModelBuild()
                                    }
                                }


                            }


                        }


                    }
                }
                // A deleted reply triggers a reload from page 1.
                it.talkReplyDeleteStatus?.let {
                    if (it) {
                        showShortMsg("删除成功！")
                        refresh()
                    }
                }

            }

        })
    }

    /**
     * Resets to page 0 so load() increments to 1 and the controller replaces the list instead of
     * appending to it.
     */
    fun refresh() {
        currentPage = 0
        load()
    }

    /**
     * Increments first, then requests that page, e.g. after page 2 a load-more asks for p=3.
     */
    fun load() {
        currentPage++
        val map: MutableMap<String, String> = HashMap()
        map["p"] = currentPage.toString()
        map["tid"] = tid ?: ""
        vm?.getMasterSayReplyList(map)
    }

    /**
     * Requests page 1 of the master's talk list by muid; masterB?.getMUID().toString() gives the
     * text null when masterB or its id is null.
     */
    fun loadSayListData() {
        currentPage = 0
        currentPage++
        val map: MutableMap<String, String> = HashMap()
        map["p"] = currentPage.toString()
        map["muid"] = masterB?.getMUID().toString()
        vm?.getMasterSayListData(map)
    }

    var mIsTop: String = "0"
    /**
     * Pin toggle: mIsTop is set to the opposite of masterB.isTop when that is "1" or "0", keeps
     * its previous value for anything else, and is sent as act on confirm.
     */
    private fun startCommonDialog() {


        CommonDialog.getInstance().apply {
            showInActivity(this@MasterSayDetailActivity)
            val top = masterB?.isTop.toString()
            if (top == "1") {
                titleTop("取消置顶")
                mIsTop = "0"
            } else if (top == "0") {
                titleTop("置  顶")
                mIsTop = "1"
            }
            title("被置顶的老师说\n将在「我的老师说」，板块长期展示")
            enterText("确定")
            cancelText("取消")
            setOnClick {
                if (it == 0) {
                    val map: MutableMap<String, String> = HashMap()
                    map["m"] = "Divine"
                    map["c"] = "College"
                    map["a"] = "talkTop"
                    map["id"] = masterB?.getTID().toString()
                    map["act"] = mIsTop
                    vm?.talkTop(map)

                }

            }
        }
    }

}
