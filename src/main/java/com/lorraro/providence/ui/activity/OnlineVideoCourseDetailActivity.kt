/*
 * Shows one online course's detail page, with audio, video and image-text lessons, and handles
 * buying it. The course id comes from the serializable "KEY" extra. onResume calls refresh, which
 * asks EClassViewModel for the detail, and the single LiveData observer stores the result in bean,
 * formats lesson durations, then fills the top view, the tabs and the Epoxy controller. Lessons
 * open only when the course is bought (status "200") or the lesson is free. Payment goes through
 * PayDialog, its results come back through the same LiveData, and paySuccess refreshes the page
 * only while payPageSign is "PAY_ONLINE_CLASS".
 */
package com.lorraro.providence.ui.activity

import android.Manifest
import android.os.Bundle

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.permissionx.guolindev.PermissionX
import com.lorraro.providence.MyConstants
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.dialog.CommonDialog
import com.lorraro.providence.dialog.PayDialog
import com.lorraro.providence.entity.EClassRoomDetailBean
import com.lorraro.providence.entity.OnLineVideoBean
import com.lorraro.providence.entity.PaySuccess
import com.lorraro.providence.entity.PaypalPayBean
import com.lorraro.providence.epoxy.controller.NewOnLineVideoCourseDetailController
import com.lorraro.providence.epoxy.view.eclass.ClassTabLayoutView
import com.lorraro.providence.epoxy.view.eclass.OnLineVideoDetailTopView
import com.lorraro.providence.ext.G_BALANCE
import com.lorraro.providence.ext.G_WEBVIEW_PAY_URL
import com.lorraro.providence.ext.dp
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.hideLoading2
import com.lorraro.providence.ext.needLoginIISuccessCallback
import com.lorraro.providence.ext.showLoading2
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.startClassImageText
import com.lorraro.providence.ext.startMasterActivity
import com.lorraro.providence.ext.startVideoPlayerActivity
import com.lorraro.providence.ext.timeFormatAddZero
import com.lorraro.providence.ext.visible
import com.lorraro.providence.mvvm.vm.EClassViewModel
import com.lorraro.providence.util.BitmapUtils
import com.lorraro.providence.view.MyEpoxyRecyclerView

import java.math.BigDecimal

import kotlinx.android.synthetic.main.activity_online_video_course_detail.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OnlineVideoCourseDetailActivity : BaseVmActivity<EClassViewModel>() {
    /**
     * Latest course detail from the observer; it stays null until the first response, so the try
     * and buy buttons do nothing before then.
     */
    private var bean: OnLineVideoBean? = null

    override fun bottomSpace(): Int {
        return 49.dp
    }

    /**
     * Set only when the "KEY" extra is a VideoDataBean; otherwise it stays uninitialized and
     * refresh never sends a request.
     */
    lateinit var videoBean: EClassRoomDetailBean.VideoDataBean

    override fun createVm(): EClassViewModel {
        return EClassViewModel()
    }

    override fun initViews() {
        sTitle("课程详情")

        val key = intent.getSerializableExtra("KEY")
        if (key != null) {
            if (key is EClassRoomDetailBean.VideoDataBean) {
                videoBean = key
            }
        }

        // Sets the global PAY_CHANNEL before opening the master page, the same as the top view's
        // click handler in setTopViewData.
        controller.setOnMasterLayoutClickListener {
            MyConstants.PAY_CHANNEL = "app-college-details"
            startMasterActivity(
                this, it.muid ?: ""
            )
        }

        // Image long-path flow: a confirm dialog, where which == 0 means confirm, then a storage
        // permission request, then the save; a denied permission ends silently.
        controller.setImgClickListener { path ->
            val dialog = CommonDialog.getInstance()
            dialog.showInActivity(this)
            dialog.titleTop("保存图片")
            dialog.title("确定要保存图片到相册吗？")
            dialog.enterText("确定")
            dialog.cancelText("取消")
            dialog.setOnClick { which ->
                if (which == 0) {
                    PermissionX.init(this@OnlineVideoCourseDetailActivity)
                        .permissions(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                        .request { allGranted, grantedList, deniedList ->
                            if (allGranted) {
                                showLoading2()
                                BitmapUtils.getBmpAndSaveSystemGallery(
                                    this,
                                    path
                                ) {
                                    // Loading is hidden whatever the save result, but the toast
                                    // appears only on success.
                                    hideLoading2()
                                    if (it) ToastUtils.showLong("保存成功")
                                }
                            }
                        }
                }
            }
        }

        controller.newVersionUI()

        // Bought courses and free lessons both play; otherwise only statuses "40944" and "40044"
        // prompt a purchase, and any other status does nothing.
        controller.setOnClassClickListener { bean, currentItem, index ->
            if (bean.status == "200") {
                canPlay(bean, currentItem)
            } else if (currentItem.isFree == "1") {//是否支持试听
                canPlay(bean, currentItem)
            } else {
                when (bean.status) {
                    "40944", "40044" -> {
                        showShortMsg("请购买课程")
                    }
                }
            }
        }
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(controller)

        // Covers coordinatorLayout with the load state until the observer calls hideViewLoadSir on
        // the first non-null detail.
        showViewLoadSir(coordinatorLayout)

        // Opens the first lesson, in directory order, that is free or belongs to a bought course,
        // so a bought course always starts at its first lesson. Type "3" opens the image-text
        // page; any other type opens the player, with the flag true only for "2".
        try_listener.singleClickListener {
            bean?.apply {
                directory?.forEach { directoryBean ->
                    if (directoryBean.isFree == "1" ||/*这个字段为1 则说明 这一讲支持试听 0表示不支持试听*/ status == "200") {/*status == 200说明已购买*/
                        if (directoryBean?.type == "3") {// 图文
                            this@OnlineVideoCourseDetailActivity.startClassImageText(
                                this@OnlineVideoCourseDetailActivity,
                                directoryBean
                            )
                        } else {//音频/视频
                            this@OnlineVideoCourseDetailActivity.startVideoPlayerActivity(
                                this@OnlineVideoCourseDetailActivity,
                                this,
                                directoryBean,
                                directoryBean?.type == "2"
                            )
                        }
                        // Stops at the first match; the message below is shown only when no lesson
                        // qualifies or directory is null.
                        return@singleClickListener
                    }
                }
                this@OnlineVideoCourseDetailActivity.showShortMsg("暂无试学课程，请购买")
            }
        }

        //buy_this
        buy_this.singleClickListener {
            // Returns early when the login check reports true, and also when no detail has loaded
            // yet.
            if (needLoginIISuccessCallback()) return@singleClickListener
            bean ?: return@singleClickListener

            // A null price is shown as "0"; the dialog is shown before its price is set.
            val price = bean?.price ?: "0"
            payDialog?.show()
            payDialog?.setPrice(price)
        }

        // Loading shown here is hidden by the observer once a payBalanceSuccess or pay result
        // arrives. The balance branch sends the order id as "doid" with type "XT"; every other
        // channel builds its order in getPayMsg.
        payDialog?.setCallback {
            bean?.apply {
                this@OnlineVideoCourseDetailActivity.showLoading2()
                if (payDialog?.payByBalance() == true) {
                    hashMapOf<String, String>().also {
                        it["doid"] = cOID ?: ""
                        it["type"] = "XT"
                    }.let {
                        vm?.payBalance(it)
                    }
                } else {
                    getPayMsg()
                }
            }
        }

        // The token goes to the view model, and its result returns as quickPayResult in the
        // observer.
        payDialog?.setQuickPayCheckListener { tokenNo ->
            showLoading2()
            vm?.getQuickPayResult(tokenNo)
        }
    }

    /**
     * Created on first access, which is in initViews, so later callbacks all share this one
     * dialog.
     */
    private val payDialog by lazy { PayDialog.getInstance(this) }

    /**
     * Builds the channel order request from the dialog's price and chosen channel. If the price
     * text is not numeric, toBigDecimal throws and the catch ends the method without sending
     * anything.
     */
    private fun getPayMsg() {
        try {
            val hashMapOf = hashMapOf<String, String>().also {
                it["order_no"] = this.bean?.cOID ?: ""
            }
            val totalMoney = payDialog?.getFormerPayPrice()?.toString() ?: "0"
            val bigDecimal = totalMoney.toBigDecimal()
            hashMapOf["channel"] = payDialog?.channel ?: ""
            if (hashMapOf["channel"] == "fast_pay") {
                hashMapOf["token_no"] = payDialog?.quickPayTokenNo() ?: ""
            }
            hashMapOf["type"] = "XT"
            // For the mini-program channel the amount keeps its units (multiplied by 1), the
            // channel is overridden and no PayPal bean is set.
            if (G_WEBVIEW_PAY_URL.contains("ada_wx_lite") && payDialog?.isWeChatMiniAvailable() == true) {
                hashMapOf["amount"] = bigDecimal.multiply(BigDecimal.valueOf(1L)).toString()
                hashMapOf["channel"] = "ada_wx_lite"
                vm?.getPayMsg(hashMapOf)
                return
            }
            // Other channels send the amount scaled by 100; for example, a price of "19.9" becomes
            // "1990.0", since BigDecimal keeps the scale.
            hashMapOf["amount"] = bigDecimal.multiply(BigDecimal.valueOf(100L)).toString()
            payDialog?.setPaypalPayBean(
                PaypalPayBean(
                    this.bean?.cOID ?: "",
                    "XT",
                    hashMapOf["amount"] ?: ""
                )
            )
            vm?.getPayMsg(hashMapOf)
        } catch (e: Exception) {

        }
    }

    /**
     * Runs on the main thread for EventBus events and is also called directly by the observer. The
     * bean argument is not read, and the payPageSign check lets only this page react.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(bean: PaySuccess?) {
        if (!ActivityUtils.isActivityAlive(this@OnlineVideoCourseDetailActivity)) return
        if (appInstance()?.payPageSign != "PAY_ONLINE_CLASS") return

        // The page reloads after the message, so the buy bar hides once the status becomes "200".
        showShortMsg("支付成功", this) {
            refresh()
        }
        payDialog?.dismiss()
    }

    /**
     * Maps lesson type to a screen: "1" plays audio with the video flag false, "2" uses the
     * player's default, "3" opens image-text, and other types do nothing.
     */
    private fun canPlay(allBean: OnLineVideoBean, itemBean: OnLineVideoBean.DirectoryBean) {
        when (itemBean.type) {
            "1" -> {//音频
                startVideoPlayerActivity(
                    this,
                    allBean,
                    itemBean,
                    false
                )
            }
            "2" -> {//视频
                startVideoPlayerActivity(
                    this,
                    allBean,
                    itemBean
                )
            }
            "3" -> {//图文
                startClassImageText(
                    this,
                    itemBean
                )
            }
        }
    }


    /**
     * 描述最大长度
     */
    val descMaxLength = 100

    /**
     * Built lazily on first use in initViews, before any data exists; setData later supplies the
     * detail.
     */
    private val controller: NewOnLineVideoCourseDetailController by lazy {
        NewOnLineVideoCourseDetailController()
    }

    /**
     * Reclaims payPageSign and reloads on every resume, so coming back from payment or a lesson
     * picks up a changed purchase status.
     */
    override fun onResume() {
        super.onResume()
        appInstance()?.payPageSign = "PAY_ONLINE_CLASS"
        refresh()
    }

    private fun refresh() {
        if (this::videoBean.isInitialized) {
            hashMapOf<String, String>().also {
                it["cid"] = videoBean.cID ?: ""
            }.let {
                vm?.getOnLineDetail(it)
            }
        }
    }

    override fun initObserver() {
        super.initObserver()
        // One emission can carry several fields; each non-null field below is handled
        // independently.
        vm?.liveData?.observe(this@OnlineVideoCourseDetailActivity) {
            val onLineVideoBean = it?.onLineVideoBean
            if (onLineVideoBean != null) {
                bean = onLineVideoBean
                // Publishes the balance globally, defaulting to "0" when absent.
                G_BALANCE = onLineVideoBean.balance ?: "0"

                hideViewLoadSir { }

                // Runs after 500 ms, so the alive check guards against the activity finishing
                // meanwhile. Unbought courses show the bar labelled with the price plus "元购买".
                bottom_layout?.postDelayed({
                    if (!ActivityUtils.isActivityAlive(this@OnlineVideoCourseDetailActivity)) return@postDelayed
                    if (onLineVideoBean.status != "200") {
                        bottom_layout?.visible()
                        buy_this.text = "${onLineVideoBean.price}元购买"
                    } else {
                        bottom_layout?.gone()
                    }
                }, 500)

                // A description longer than 100 characters gets shortDesc as its first 99
                // characters plus "..."; for example, 150 characters become 102.
                if (onLineVideoBean.collegeDesc != null && (onLineVideoBean.collegeDesc?.length
                        ?: 0) > descMaxLength
                ) {
                    onLineVideoBean.shortDesc =
                        onLineVideoBean.collegeDesc!!.substring(
                            0,
                            descMaxLength - 1
                        ) + "..."
                }

                onLineVideoBean.directory?.forEach {
                    val total = it.aVTime

                    // Non-numeric or missing durations become 0 and leave reallyAVTime unchanged.
                    val time = total?.toIntOrNull() ?: 0

                    // Seconds formatted as mm:ss, or hh:mm:ss when at least one hour
                    if (time != 0) {
                        // For example, 3725 seconds gives hour 1, minuteTime 125, minute 2 and
                        // second 5, so hh:mm:ss is used; 605 seconds gives hour 0, so only minute
                        // 10 and second 5 are shown.
                        var hour = time / 3600
                        var minuteTime = time % 3600
                        var minute = minuteTime / 60
                        var second = minuteTime % 60
                        if (hour == 0) {
                            it.reallyAVTime =
                                minute.toString()
                                    .timeFormatAddZero() + ":" + second.toString().timeFormatAddZero()
                        } else {
                            it.reallyAVTime =
                                hour.toString()
                                    .timeFormatAddZero() + ":" + minute.toString()
                                    .timeFormatAddZero() + ":" + second.toString().timeFormatAddZero()
                        }
                    }
                }

                setTopViewData(onLineVideoBean)
                setTabViewData(onLineVideoBean)
                controller.setData(onLineVideoBean)
            }

            // A successful balance payment calls paySuccess directly with platform "YE", still
            // subject to the payPageSign check.
            it.payBalanceSuccess?.let { res ->
                hideLoading2()
                if (res) {
                    paySuccess(PaySuccess().also { success -> success.platform = "YE" })
                }
            }
            // Dialog failures while starting the payment are caught and reported as a payment
            // failure.
            it.payResultDataVoNew?.let { resultDataVoNew ->
                hideLoading2()
                try {
                    payDialog?.payNew(resultDataVoNew)
                } catch (throwable: Exception) {
                    showShortMsg("支付失败")
                }
            }
            it.payResultDataVo?.let { resultDataVo ->
                hideLoading2()
                try {
                    payDialog?.pay(resultDataVo)
                } catch (throwable: Exception) {
                    showShortMsg("支付失败")
                }
            }
            // Unlike the two branches above, fastPay is not wrapped in a catch.
            it.fastPayResultDataVo?.let { resultDataVo ->
                hideLoading2()
                payDialog?.fastPay(resultDataVo)

            }
            // The dialog closes whatever the result; only true counts as success.
            it.quickPayResult?.let {
                hideLoading2()
                payDialog?.dismiss()
                if (it) paySuccess(null)
            }
        }
    }

    /**
     * Names two tabs and hides index 2. A click stores the tag in the controller, updates the tab
     * highlight and rebuilds the models. The initial highlight is read from controller.currentTag,
     * so the chosen tab survives each refresh.
     */
    private fun setTabViewData(bean: OnLineVideoBean) {
        findViewById<ClassTabLayoutView>(R.id.class_tab_view).name1("简介")
        findViewById<ClassTabLayoutView>(R.id.class_tab_view).name2("讲单")
        findViewById<ClassTabLayoutView>(R.id.class_tab_view).goneViewwithIndex(2)
        findViewById<ClassTabLayoutView>(R.id.class_tab_view).onClickListener {
            controller.setCurrentTag(it)
            findViewById<ClassTabLayoutView>(R.id.class_tab_view).setResetStatus(it)
            controller.requestModelBuild()
        }
        findViewById<ClassTabLayoutView>(R.id.class_tab_view).setResetStatus(controller.currentTag)
    }

    private fun setTopViewData(bean: OnLineVideoBean) {
        // A new holder is bound to topView on every load; its click opens the master page, the
        // same as the list's master layout.
        OnLineVideoDetailTopView.Holder().apply {
            bind(findViewById(R.id.topView))
            fillData(bean) {
                MyConstants.PAY_CHANNEL = "app-college-details"
                this@OnlineVideoCourseDetailActivity.startMasterActivity(
                    this@OnlineVideoCourseDetailActivity,
                    it.muid ?: ""
                )
            }
        }
    }

    /**
     * Left empty because loading is driven by refresh from onResume.
     */
    override fun fetchData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_online_video_course_detail
    }

    override fun onCreateV(savedInstanceState: Bundle?) {

    }

    /**
     * Opts this activity into EventBus, which the paySuccess subscription relies on.
     */
    override fun openEventBus(): Boolean {
        return true
    }
}
