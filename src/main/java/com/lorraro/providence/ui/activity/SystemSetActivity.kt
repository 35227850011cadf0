/*
 * A settings screen that sends taps to other screens, logs the user out, shares the app, clears
 * the cache and, for masters, runs a paid ranking-refresh order. In the paid flow, the refresh row
 * creates an order through OrderViewModel. Its reply reaches initObserver, which stores it in
 * refreshRankingOrder and opens PayDialog. The dialog callback then pays from balance or calls
 * getPayMsg, and the results return through the same observer to paySuccess. onResume writes
 * payPageSign, and paySuccess acts only while it still holds "PAY_MASTER_REFRESH_RANKING".
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.lorraro.providence.MyConstants
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.dialog.CommonDialog
import com.lorraro.providence.dialog.PayDialog
import com.lorraro.providence.dialog.ShareDialog
import com.lorraro.providence.entity.ExitEventBean
import com.lorraro.providence.entity.HideCommentOrderBean
import com.lorraro.providence.entity.PaySuccess
import com.lorraro.providence.entity.PaypalPayBean
import com.lorraro.providence.entity.SystemInfoBean
import com.lorraro.providence.entity.TrackBean
import com.lorraro.providence.ext.G_BALANCE
import com.lorraro.providence.ext.G_UID
import com.lorraro.providence.ext.G_WEBVIEW_PAY_URL
import com.lorraro.providence.ext.IS_MASTER
import com.lorraro.providence.ext.exitMyApp
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.hideLoading2
import com.lorraro.providence.ext.needAudit
import com.lorraro.providence.ext.showLoading2
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.startAboutUsActivity
import com.lorraro.providence.ext.startChatActivity
import com.lorraro.providence.ext.startNotificationSetActivity
import com.lorraro.providence.ext.startWebViewActivity
import com.lorraro.providence.ext.unBindLiveRoomVoiceChatPure
import com.lorraro.providence.ext.visible
import com.lorraro.providence.mvvm.vm.MainViewModel
import com.lorraro.providence.mvvm.vm.MineViewModel
import com.lorraro.providence.mvvm.vm.OrderViewModel
import com.lorraro.providence.util.DataCleanManager
import com.lorraro.providence.view.MyTextView
import java.math.BigDecimal
import java.util.HashMap
import kotlinx.android.synthetic.main.activity_set.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SystemSetActivity : BaseVmActivity<MineViewModel>() {

    /** 主要信息分享 */
    private var system: SystemInfoBean? = null
    /**
     * Built directly rather than through createVm; its liveData is observed in initViews.
     */
    private val viewModel = MainViewModel()

    /** 下单 **/
    private val orderViewModel = OrderViewModel()
    /**
     * Set from the order reply; its ID and payType feed both the balance map and the channel map.
     * Before any reply, the chained toString() calls yield the text "null".
     */
    private var refreshRankingOrder: HideCommentOrderBean?= null

    /** 支付 **/
    private val payDialog by lazy { PayDialog.getInstance(this) }

    override fun onCreateV(savedInstanceState: Bundle?) {}

    override fun createVm(): MineViewModel {
        return MineViewModel()
    }

    override fun fetchData() {}

    override fun initViews() {
        sTitle("系统设置")

        // ----- 老师刷新排名 -----
        masterRefreshRankingLayout.singleClickListener {
            // The reply comes back as hideCommentOrderBean in initObserver, which shows payDialog
            // with the order amount.
            orderViewModel.createOrderOfDeletePosts(
                mapOf("type" to "23")
            )
        }

        // The logout event is tracked with the current G_UID before ExitEventBean is posted, voice
        // chat is unbound and the app exits.
        exit.singleClickListener {
            // 这里发送登出统计埋点
            val track = TrackBean()
            track.out_uid = G_UID
            val trackStr = GsonUtils.toJson(track)

            val trackMap = HashMap<String, String>()
            trackMap["flag"] = "login_90001"
            trackMap["data"] = trackStr
            vm?.track(trackMap)

            EventBus.getDefault().post(ExitEventBean())
            unBindLiveRoomVoiceChatPure()
            exitMyApp(this)
        }

        if(block_management != null) block_management.visible()
        block_management.singleClickListener { ActivityUtils.startActivity(BlockManagementActivity::class.java) }
        account_set.singleClickListener { ActivityUtils.startActivity(AccountSetActivity::class.java) }
        account_toggle.singleClickListener {
            ActivityUtils.startActivity(ToggleBoundAccountActivity::class.java)
        }
        feedback.singleClickListener { ActivityUtils.startActivity(FeedbackActivity::class.java) }
        new_user_need.singleClickListener {
            startWebViewActivity(this, "http://wap.app-site.example/index.php?m=ZTM&c=Index&a=usinghelp")
        }
        my_service.singleClickListener {
            startWebViewActivity(this, "http://wap.app-site.example/index.php?m=ZTM&c=Index&a=promise")
        }
        about_my.singleClickListener { startAboutUsActivity(this) }
        notification_set.singleClickListener { startNotificationSetActivity(this) }
        share_app.singleClickListener {
            // The first tap shows loading and requests system info; mainObserver hides loading and
            // opens the dialog. Later taps reuse the cached value.
            if (system == null) {
                showLoading2()
                viewModel.loadSystemInfo()
            } else showShareDialog()
        }

        myBankCardLayout.singleClickListener {
            ActivityUtils.startActivity(MeBankCardListActivity::class.java)
        }

        //老师显示刷新排名按钮
        if (IS_MASTER) {
            masterRefreshRankingLayout?.visible()
            vm?.getMineData()
            vm?.getMasterSet()
        }

        // hideLoading2 runs on every emission, even one without systemInfoBean, so a failed load
        // still clears the spinner.
        val mainObserver = Observer<MainViewModel.MainUiModel> {
            hideLoading2()
            it.systemInfoBean?.let { sys ->
                system = sys
                showShareDialog()
            }
        }
        viewModel.liveData.observe(this, mainObserver)

        // This runs after the IS_MASTER block, so in audit mode the ranking row is hidden for
        // masters too.
        if (needAudit()) {
            // ----- 审核状态下  -----
            new_user_need?.gone()
            masterRefreshRankingLayout?.gone()
            myBankCardLayout?.gone()
            share_app?.gone()

            private_btn?.visible()
            private_btn?.singleClickListener {
                startWebViewActivity(this, "http://www.app-site.example/index.php?m=ZTM&c=Index&a=newsShow&nid=ZTM5D8872C2E750B")
            }
        }

        // destroy_btn is hidden here but still gets its listener below.
        zhzx_line?.gone()
        destroy_btn?.gone()
        destroy_btn?.singleClickListener {
            CommonDialog.getInstance().let {
                it.showInActivity(this)
                it.title("请联系客服确认，我们会在1-2工作日内为您注销账号。")
                it.enterText("确定")
                it.cancelText("取消")
                // Status 0 opens a chat with MyConstants.ADMIN; any exception from that call is
                // swallowed.
                it.setOnClick { status ->
                    if (status == 0) {
                        try {
                            startChatActivity(this, MyConstants.ADMIN)
                        } catch (e: Exception) {
                        }
                    }
                }
            }
        }

        // ----- 支付 -----
        payDialog?.let {
            // true pays the stored order from balance with doid and type; false builds a channel
            // payment in getPayMsg.
            it.callback = { balance ->
                if (balance) {
                    val payMap = HashMap<String, String>()
                    payMap["doid"] = refreshRankingOrder?.ID.toString()
                    payMap["type"] = refreshRankingOrder?.payType.toString()
                    orderViewModel.payBalance(payMap)
                } else {
                    getPayMsg()
                }
            }
        }

        // The loading shown here is cleared when quickPayResult arrives in initObserver.
        payDialog?.setQuickPayCheckListener {
            showLoading2()
            orderViewModel.getQuickPayResult(it)
        }

        // ----- 缓存 -----
        memory.text = DataCleanManager.getTotalCacheSize(this)
        // After clearing, the label is set to "0K" directly instead of being recomputed.
        llMemory.singleClickListener {
            DataCleanManager.clearAllCache(this)
            memory.text = "0K"
        }
    }

    /**
     * The dialog is shown first and then filled from system; any null share field is passed
     * through as null.
     */
    private fun showShareDialog() {
        val dialog = ShareDialog.getInstance(this@SystemSetActivity).apply {
            shareListener { integer ->
                if (ActivityUtils.isActivityAlive(this@SystemSetActivity))
                    runOnUiThread { LogUtils.d(integer) }
            }
            show()
        }
        dialog.setShareData(
            system?.shareTitle,
            system?.shareDesc,
            null, system?.shareURL,
            system?.shareImage
        )
    }

    /**
     * Maps an on/off state to a fixed label and colour on the given text view.
     */
    private fun tvStatusChange(tv: MyTextView, isOpen: Boolean) {
        if (isOpen) {
            tv.text = "已开启"
            tv.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
        } else {
            tv.text = "已关闭"
            tv.setTextColor(ContextCompat.getColor(this, R.color.aeaeae))
        }
    }

    override fun getLayoutId() = R.layout.activity_set

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {})

        // Each field of the model is checked on its own, so one emission can trigger several
        // branches below.
        orderViewModel.liveData.observe(this, Observer {model->
            /** 余额信息 **/
            model.hideCommentOrderBean?.let { balance ->
                refreshRankingOrder = balance
                // A null balance becomes "0" for the dialog; the order amount becomes the dialog
                // price.
                G_BALANCE = balance.balance ?: "0"
                payDialog?.show()
                payDialog?.price = balance.amount
            }

            /** 如果使用余额支付时 **/
            model.payBalanceSuccess?.apply {
                // Balance success calls paySuccess directly instead of through EventBus, so the
                // payPageSign check still applies.
                if(this) paySuccess(PaySuccess().apply { platform = "YE" })
            }

            /* 下面的都是支付 */
            model.payResultDataVoNew?.let {
                // Only this branch hides loading; the payResultDataVo branch below leaves it as it
                // is.
                hideLoading2()
                try {
                    payDialog?.payNew(it)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                }
            }

            model.payResultDataVo?.let {
                try {
                    payDialog?.pay(it)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                }
            }

            // 快连 提交快连卡订单返回
            model.fastPayResultDataVo?.let {
                hideLoading2()
                payDialog?.fastPay(it)
            }

            // 快连 查询快连卡支付状态返回
            model.quickPayResult?.let {
                hideLoading2()
                payDialog?.dismiss()
                // false only dismisses the dialog; true goes through paySuccess with a null event.
                if (it) paySuccess(null)
            }

        })

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess?){
        if(!ActivityUtils.isActivityAlive(this)) return
        // Any other page sign means the payment belongs to a different screen, so nothing is
        // shown.
        if(!(appInstance()?.payPageSign.equals("PAY_MASTER_REFRESH_RANKING"))) return
        showShortMsg("支付成功", this){
            payDialog?.dismiss()
        }
    }

    /**
     * The amount is derived as formerPayPrice → String → Float → BigDecimal. For 12.5 the
     * mini-program path sends "12.5" (×1), and the other paths send "1250.0" (×100, BigDecimal
     * keeps scale 1). A null formerPayPrice gives "null", toFloat throws, and the catch below
     * drops the request.
     */
    private fun getPayMsg() {
        try {
            val payMap = HashMap<String, String>()
            payMap["order_no"] = refreshRankingOrder?.ID.toString()
            val orderValue = payDialog?.formerPayPrice.toString().toFloat()
            val money = BigDecimal(orderValue.toString())
            payMap["channel"] = payDialog?.channel ?: ""
            payMap["type"] = refreshRankingOrder?.payType.toString()
            // The fast_pay channel also needs the quick-pay token from the dialog.
            if (payMap["channel"] == "fast_pay") {
                payMap["token_no"] = payDialog?.quickPayTokenNo() ?: ""
            }
            // When the webview pay URL contains "ada_wx_lite" and the dialog reports the mini
            // program available, the channel is overridden and the unscaled amount is sent.
            if ((G_WEBVIEW_PAY_URL.contains("ada_wx_lite")) && payDialog?.isWeChatMiniAvailable == true) {
                payMap["amount"] = money.multiply(BigDecimal.valueOf(1L)).toString()
                payMap["channel"] = "ada_wx_lite"
                orderViewModel.getPayMsg(payMap)
                return
            } else {
                payMap["amount"] = money.multiply(BigDecimal.valueOf(100L)).toString()

                // The PaypalPayBean always gets the ×100 amount, whatever channel is selected.
                payDialog?.setPaypalPayBean(
                    PaypalPayBean(
                        refreshRankingOrder?.ID.toString(),
                        refreshRankingOrder?.payType.toString(),
                        payMap["amount"] ?: ""
                    )
                )

                // A request goes out only when neither the mini program nor SumaPay is selected;
                // otherwise only the PaypalPayBean is prepared here.
                if (payDialog?.isWeChatMiniAvailable == false && payDialog?.isSumaPaySelect == false) {
                    orderViewModel.getPayMsg(payMap)
                }
            }
        } catch (e: Exception) {
        }
    }



    /**
     * Each return to the screen rewrites payPageSign, taking back any value set while it was in
     * the background.
     */
    override fun onResume() {
        super.onResume()
        (appInstance()
            ?.apply { payPageSign = "PAY_MASTER_REFRESH_RANKING" })
    }
}
