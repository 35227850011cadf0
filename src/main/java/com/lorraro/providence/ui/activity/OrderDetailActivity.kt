/*
 * Shows one order, named by the "DOID" intent extra. The order is reloaded on every resume through
 * OrderViewModel, and the results go to an OrderDetailObserver. A scroll listener shrinks the
 * status header as the page scrolls. Sharing fetches system info once through MainViewModel, then
 * opens ShareDialog. Payment is driven by One2oneViewModel's LiveData feeding one lazily created
 * PayDialog: balance payments go through payBalance and other channels through getPayMsg. Success
 * comes either from that observer or as an EventBus PaySuccess, and is accepted only while
 * payPageSign holds the value onResume sets.
 */
package com.lorraro.providence.ui.activity

import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.annotation.DrawableRes
import androidx.lifecycle.Observer

import com.blankj.utilcode.util.ActivityUtils
import com.google.android.flexbox.FlexboxLayout
import com.lorraro.providence.MyConstants
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.dialog.ItemSelectDialog
import com.lorraro.providence.dialog.PayDialog
import com.lorraro.providence.dialog.ShareDialog
import com.lorraro.providence.entity.ItemBean
import com.lorraro.providence.entity.One2oneCreateRenewOrderBean
import com.lorraro.providence.entity.OrderDetailBean
import com.lorraro.providence.entity.PaySuccess
import com.lorraro.providence.entity.PaypalPayBean
import com.lorraro.providence.entity.SystemInfoBean
import com.lorraro.providence.ext.G_BALANCE
import com.lorraro.providence.ext.G_WEBVIEW_PAY_URL
import com.lorraro.providence.ext.IS_MASTER
import com.lorraro.providence.ext.dp
import com.lorraro.providence.ext.dp18
import com.lorraro.providence.ext.dp7
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.hideLoading2
import com.lorraro.providence.ext.loadNormal
import com.lorraro.providence.ext.showLoading2
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.startChatActivity
import com.lorraro.providence.ext.startChatHistoryActivity
import com.lorraro.providence.ext.startMasterActivity
import com.lorraro.providence.ext.visible
import com.lorraro.providence.mvvm.vm.MainViewModel
import com.lorraro.providence.mvvm.vm.One2oneViewModel
import com.lorraro.providence.mvvm.vm.OrderViewModel
import com.lorraro.providence.view.MyTextView

import java.math.BigDecimal

import kotlinx.android.synthetic.main.activity_order_detail.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OrderDetailActivity : BaseVmActivity<OrderViewModel>() {
    /**
     * Built directly rather than through createVm, and used here only to load system info for the
     * share flow.
     */
    private val viewModel = MainViewModel()
    /**
     * Order id sent as "doid" by refresh and realApplyDelayChat and passed to the chat pages; set
     * to "" when the extra is missing.
     */
    internal var doid: String? = null
    private var system: SystemInfoBean? = null
    internal var orderDetailBean: OrderDetailBean? = null
    /**
     * Last renew order returned by One2oneViewModel; its DRID and payType become order_no/doid and
     * type in payment requests, and they stringify to "null" before it arrives.
     */
    var o2oBean: One2oneCreateRenewOrderBean? = null
    internal val one2oneViewModel = One2oneViewModel()
    override fun getLayoutId(): Int = R.layout.activity_order_detail

    internal val DELETE_ORDER = 111
    internal val CANCEL_ORDER = 222
    internal val HISTORY_ORDER = 333
    internal val moreList = ArrayList<ItemBean>()
    override fun createVm(): OrderViewModel {
        return OrderViewModel()
    }

    override fun openLoadSir(): Boolean {
        return true
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
    }

    override fun fetchData() {
    }

    override fun initViews() {
        // The elvis fallback keeps doid non-null, so refresh always sends a string.
        doid = intent.getStringExtra("DOID") ?: ""
        val bt = findViewById<MyTextView>(R.id.zs_button)
        bt.singleClickListener {
            startActivity(Intent(this, ZsOrderActivity::class.java))
        }
        // Shrink the status header while the page scrolls up
        scrollView.setScrollYListener {
            // At half of MAX_DISTANCE, rate is 0.5: the margins drop to half of 50dp and 21dp, the
            // header scales to 0.8 and temp_jiao to 0.5. At full distance the header reaches 0.6
            // and temp_jiao 0, matching the else branch.
            when {
                it == 0 -> {
                    (status_layout.layoutParams as RelativeLayout.LayoutParams).run {
                        topMargin = MAX_MARGIN_TOP
                        bottomMargin = MAX_MARGIN_BOTTOM
                        status_layout.layoutParams = this
                    }
                    status_layout.scaleX = 1f
                    status_layout.scaleY = 1f
                    temp_jiao.scaleX = 1f
                    temp_jiao.scaleY = 1f
                }
                it <= MAX_DISTANCE -> {
                    // MAX_DISTANCE is a Float, so this is float division and rate varies smoothly
                    // instead of jumping from 0 to 1.
                    val rate = it / MAX_DISTANCE
                    (status_layout.layoutParams as RelativeLayout.LayoutParams).run {
                        topMargin = (MAX_MARGIN_TOP - MAX_MARGIN_TOP * rate).toInt()
                        bottomMargin = (MAX_MARGIN_BOTTOM - MAX_MARGIN_BOTTOM * rate).toInt()
                        status_layout.layoutParams = this
                    }
                    status_layout.scaleX = 1f - 0.4f * rate
                    status_layout.scaleY = 1f - 0.4f * rate

                    // A negative scroll value also lands in this branch with a negative rate; this
                    // check keeps temp_jiao from growing past scale 1 then.
                    if (rate in 0.0..1.0) {
                        temp_jiao.scaleX = 1f - rate
                        temp_jiao.scaleY = 1f - rate
                    }

                }
                else -> {
                    (status_layout.layoutParams as RelativeLayout.LayoutParams).run {
                        // Assigning layoutParams requests a new layout, so it is skipped once the
                        // margins are already zero, rather than on every scroll event past the
                        // threshold.
                        if (topMargin != 0 || bottomMargin != 0) {
                            topMargin = 0
                            bottomMargin = 0
                            status_layout.layoutParams = this
                        }
                    }
                    val rate = 0.6f
                    status_layout.scaleX = rate
                    status_layout.scaleY = rate
                    temp_jiao.scaleX = rate - 0.6f
                    temp_jiao.scaleY = rate - 0.6f
                }
            }
        }
        more_btn.singleClickListener {
            // Opens chat with the order's MUID and DOID.
            startChatActivity(this, orderDetailBean?.MUID, null, null, orderDetailBean?.DOID)
        }
        // Only non-master users get a tappable master card and the xiaoji view; PAY_CHANNEL is
        // recorded before the master page opens.
        if (!IS_MASTER) {
            master_layout_main.singleClickListener {
                MyConstants.PAY_CHANNEL = "app-order-details"
                startMasterActivity(this, orderDetailBean?.MUID ?: "")
            }
            xiaoji.visible()
        } else
            xiaoji.gone()
        // Tapping the overlay background hides it; close_hb reuses this handler through
        // performClick.
        hb_layout.setOnClickListener {
            showHb(false)
        }
        close_hb.setOnClickListener {
            hb_layout.performClick()
        }
        share_hb.singleClickListener {
            showHb(false)
            // System info is fetched only the first time; the observer below caches it in system
            // and opens the dialog once it arrives.
            if (system == null) {
                showLoading2()
                viewModel.loadSystemInfo()
            } else {
                showShareDialog()
            }
        }
        hb_icon.setOnClickListener {
            showHb(true)
        }

        viewModel.liveData.observe(this, Observer {
            // Loading is hidden on every emission, even one without systemInfoBean.
            hideLoading2()
            if (it.systemInfoBean != null) {
                system = it.systemInfoBean
                showShareDialog()
            }
        })
        hb_bg.loadNormal(R.mipmap.dd_hb_bg)
        // The dialog reports true for balance payment, paid directly against the renew order's
        // DRID, and false for other channels, which first need a payment message from getPayMsg.
        getPayDialog()?.setCallback {
            if (it) {
                val map = HashMap<String, String>()
                map["doid"] = o2oBean?.DRID.toString()
                map["type"] = o2oBean?.payType.toString()
                one2oneViewModel.payBalance(map)
            } else {
                getPayMsg()
            }
        }

        //获取快捷支付结果
        getPayDialog()?.setQuickPayCheckListener {
            // Loading stays up until quickPayResult reaches the One2oneViewModel observer.
            showLoading2()
            one2oneViewModel.getQuickPayResult(it)
        }
    }

    private fun showShareDialog() {
        val sd = ShareDialog.getInstance(this)
        sd.shareListener {
            // The share callback may arrive after the activity is gone or off the main thread, so
            // it checks liveness and posts the toast to the UI thread.
            if (!ActivityUtils.isActivityAlive(this@OrderDetailActivity)) return@shareListener
            runOnUiThread {
                if (it == ShareDialog.END) {
                    showShortMsg("分享成功")
                    return@runOnUiThread
                }
                showShortMsg("分享失败")
            }
        }
        sd.show()
        sd.setShareData(
            system?.shareTitle,
            system?.shareDesc,
            null,
            system?.shareURL,
            system?.shareImage
        )
    }

    /**
     * Cancelled and cleared in onDestroy, so a running animation is not left holding this
     * activity's views.
     */
    internal var rotateAnimation: ObjectAnimator? = null

    override fun onDestroy() {
        super.onDestroy()
        rotateAnimation?.cancel()
        rotateAnimation = null
    }

    /**
     * Kept as Float so the scroll listener's division yields a fraction.
     */
    private val MAX_DISTANCE = 100.dp.toFloat()
    private val MAX_MARGIN_TOP = 50.dp
    private val MAX_MARGIN_BOTTOM = 21.dp

    private fun showHb(show: Boolean) {
        if (show)
            hb_layout.visible()
        else
            hb_layout.gone()
    }

    override fun onResume() {
        super.onResume()
        // fetchData is empty, so this call is what loads the order, on first start and on every
        // return to the page.
        refresh()
        MyConstants.GOODS_PAY_SOURCE = ""
        MyConstants.GOODS_PAY_SOURCE_DOID = ""
        // paySuccess ignores events unless this sign is still set.
        appInstance()?.payPageSign = "PAY_QUICK_DELAY_CHAT"
    }

    fun refresh() {
        val map = HashMap<String, String>()
        map["doid"] = doid ?: ""

        vm?.getOrderDetail(map)
    }

    override fun initObserver() {
        super.initObserver()
        // Order detail results are handled by OrderDetailObserver, which receives this activity.
        vm?.liveData?.observe(this, OrderDetailObserver(this))
        one2oneViewModel.liveData.observe(this, Observer {
            val one2oneCreateRenewOrderBean = it.one2oneCreateRenewOrderBean
            if (one2oneCreateRenewOrderBean != null) {
                // A freeCode of "40800" is treated as already paid: no dialog opens and the
                // success path runs directly.
                if ("40800".equals(one2oneCreateRenewOrderBean.freeCode)) {
                    paySuccess(null)
                } else {
                    o2oBean = one2oneCreateRenewOrderBean
                    // The global balance is updated before the dialog shows; a null balance
                    // becomes "0".
                    G_BALANCE = one2oneCreateRenewOrderBean.balance ?: "0"
                    getPayDialog()?.show()
                    getPayDialog()?.setPrice(one2oneCreateRenewOrderBean.amount)
                }
            }
            //余额支付
            if(null != it.payBalanceSuccess && it.payBalanceSuccess!!){
                val success = PaySuccess()
                success.platform = "YE"
                paySuccess(success)
            }

            if (it.payResultDataVoNew != null) {
                hideLoading2()
                try {
                    // A failure while handing the result to the dialog shows a toast instead of
                    // crashing.
                    getPayDialog()?.payNew(it.payResultDataVoNew!!)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                }
            }
            if (it.payResultDataVo != null) {
                try {
                    getPayDialog()?.pay(it.payResultDataVo!!)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                }
            }
            if (it.fastPayResultDataVo != null) {
                hideLoading2()
                getPayDialog()?.fastPay(it.fastPayResultDataVo!!)
            }
            // The dialog closes on any quick-pay result, but only true counts as success.
            if (it.quickPayResult != null) {
                hideLoading2()
                val result = it.quickPayResult!!
                getPayDialog()?.dismiss()
                if (result) paySuccess(null)
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess?) {
        if (!ActivityUtils.isActivityAlive(this@OrderDetailActivity)) return
        // Success events arriving while another page has changed payPageSign are ignored.
        if (appInstance()?.payPageSign != "PAY_QUICK_DELAY_CHAT")
            return
        // Refresh and dismissal run in the toast's callback, after the message.
        showShortMsg("支付成功", this) {
            refresh()
            getPayDialog()?.dismiss()
        }
    }

    private fun getPayMsg() {
        try {
            val map = HashMap<String, String>()

            map["order_no"] = o2oBean?.DRID.toString()

            // The price becomes cents, e.g. "12.34" times 100 gives "1234.00". Any exception, such
            // as an unparsable price, is swallowed by the empty catch and no request is sent.
            var big = BigDecimal(getPayDialog()?.getFormerPayPrice().toString() ?: "0")
            map["amount"] = big.multiply(BigDecimal.valueOf(100)).toString()
            map["channel"] = getPayDialog()?.channel ?: ""
            map["type"] = o2oBean?.payType.toString()
            // Only the fast_pay channel carries a saved token number.
            if (map["channel"] == "fast_pay") {
                map["token_no"] = getPayDialog()?.quickPayTokenNo() ?: ""
            }
            // For the WeChat mini-program route the amount stays unscaled ("12.34") and the
            // request goes to OrderViewModel instead of One2oneViewModel.
            if (G_WEBVIEW_PAY_URL.contains("ada_wx_lite")) {
                if (getPayDialog()?.isWeChatMiniAvailable() == true) {
                    map["amount"] = big.multiply(BigDecimal.valueOf(1)).toString()
                    map["channel"] = "ada_wx_lite"
                    vm?.getPayMsg(map)
                    return
                }
            }
            map["amount"] = big.multiply(BigDecimal.valueOf(100)).toString()
            // The dialog keeps a PaypalPayBean with the same order number, type and cent amount as
            // the request.
            getPayDialog()?.let {
                it.setPaypalPayBean(
                    PaypalPayBean(
                        order_no = o2oBean?.DRID.toString(),
                        type = o2oBean?.payType.toString(),
                        amount = map["amount"] ?: ""
                    )
                )
            }
            one2oneViewModel.getPayMsg(map)
        } catch (e: Exception) {

        }
    }

    fun goHistory() {
        startChatHistoryActivity(this, doid)
    }

    fun goChat() {
        // A master chats with the order's user (UID), and a user with the master (MUID), both tied
        // to the order's DOID.
        if (IS_MASTER) {
            startChatActivity(
                this,
                orderDetailBean?.UID,
                doid = orderDetailBean?.DOID
            )
        } else {
            startChatActivity(
                this,
                orderDetailBean?.MUID,
                doid = orderDetailBean?.DOID
            )
        }
    }

    /**
     * Appends a full-width, 42dp white-text button to bottom_all_layout and returns it; block runs
     * on single clicks.
     */
    fun createButton(
        text: String,
        @DrawableRes bg: Int,
        block: () -> Unit
    ): MyTextView {
        val bt = MyTextView(this)
        // The view is added before its params are read, because the LinearLayout.LayoutParams cast
        // needs params that addView has just assigned.
        bottom_all_layout.addView(bt)
        (bt.layoutParams as LinearLayout.LayoutParams).run {
            // The new button is already added, so the first one makes the count 1
            topMargin = if (bottom_all_layout.childCount == 1) 0 else 9.dp
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = 42.dp
            bt.layoutParams = this
            bt.gravity = Gravity.CENTER
            bt.setTextColor(Color.WHITE)
            bt.textSize = 15f
            bt.text = text
            bt.setBackgroundResource(bg)
            bt.singleClickListener {
                block()
            }
        }
        return bt
    }

    /**
     * Adds a small gray 10sp tag, 18dp high and padded 7dp each side, to the given FlexboxLayout;
     * like createButton, it adds the view first so the params cast works.
     */
    fun createTag(tagLayout: FlexboxLayout, text: String) {
        val tag = MyTextView(tagLayout.context)
        tag.text = text
        tagLayout.addView(tag)
        (tag.layoutParams as FlexboxLayout.LayoutParams).run {
            height = dp18
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            tag.layoutParams = this
            tag.setBackgroundResource(R.drawable.master_list_tag)
            tag.setPadding(dp7, 0, dp7, 0)
            tag.gravity = Gravity.CENTER
            tag.setTextColor(0xff535353.toInt())
            tag.textSize = 10f
        }

    }

    /**
     * Created once on first use, so the callbacks set in initViews and the dialog shown later are
     * the same instance.
     */
    private val payDialogDelegate by lazy { PayDialog.getInstance(this) }
    private fun getPayDialog() = payDialogDelegate

    /**
     * Offers two options, indexed 0 and 1; OrderDetailDelayChatWayDialogAction handles the choice.
     */
    fun showDelayChatWayDialog() {
        var list = arrayListOf<ItemBean>()
        list.add(ItemBean("免费申请延时沟通", 0))
        list.add(ItemBean("极速延时沟通", 1))
        val sel = ItemSelectDialog.getInstance(this)
        sel?.show()
        sel?.setItems(list, OrderDetailDelayChatWayDialogAction(this))
    }

    /**
     * Posts an after-sale request for this order with the fixed type "4".
     */
    fun realApplyDelayChat() {
        var map = HashMap<String, String>()
        map["doid"] = doid.toString()
        map["type"] = "4"
        vm?.postOrderAftersale(map)
    }

}

/** 赠送订单 */
class ZsOrderActivity : TitledPage("赠送订单")
