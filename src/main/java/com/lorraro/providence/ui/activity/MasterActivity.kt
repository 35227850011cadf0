/*
 * Shows one master's profile page and lets the user order, follow, share or pay to hide a review.
 * fetchData reads MASTER_ID and MASTER_DPID from the intent and asks MasterViewModel for the
 * master info. The observer in initObserver stores the result in masterInfo, works out isCanOrder
 * and isBusy, styles the order button, and hands the bean and dpid to MasterController, which
 * builds the list. List clicks either change dpid or open other screens. A separate OrderViewModel
 * drives payment through PayDialog, and paySuccess reloads the info once the payPageSign set in
 * onResume matches this page.
 */
package com.lorraro.providence.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SPStaticUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.dialog.CommonDialog
import com.lorraro.providence.dialog.PayDialog
import com.lorraro.providence.dialog.ShareDialog
import com.lorraro.providence.dialog.showHideCommentDialogFormMaster
import com.lorraro.providence.entity.EClassRoomDetailBean
import com.lorraro.providence.entity.HideCommentOrderBean
import com.lorraro.providence.entity.MasterInfoBean
import com.lorraro.providence.entity.MasterSayBean
import com.lorraro.providence.entity.PaySuccess
import com.lorraro.providence.entity.PaypalPayBean
import com.lorraro.providence.entity.QaDetailBean
import com.lorraro.providence.epoxy.controller.MasterController
import com.lorraro.providence.ext.G_BALANCE
import com.lorraro.providence.ext.G_WEBVIEW_PAY_URL
import com.lorraro.providence.ext.IS_ADMIN
import com.lorraro.providence.ext.IS_MASTER
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.getDp
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.hideLoading2
import com.lorraro.providence.ext.inVisible
import com.lorraro.providence.ext.loadAvatar
import com.lorraro.providence.ext.loadBitmapForResult
import com.lorraro.providence.ext.needAudit
import com.lorraro.providence.ext.needLoginIISuccessCallback
import com.lorraro.providence.ext.showLoading2
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.startAllEClassByMUidActivity
import com.lorraro.providence.ext.startAllMasterSay
import com.lorraro.providence.ext.startAllOrderReviewActivity
import com.lorraro.providence.ext.startConfirmOrderActivity
import com.lorraro.providence.ext.startMasterSayDetailActivity
import com.lorraro.providence.ext.startOnLineVideoDetailActivity
import com.lorraro.providence.ext.startQaDetailActivity
import com.lorraro.providence.ext.visible
import com.lorraro.providence.mvvm.vm.MasterViewModel
import com.lorraro.providence.mvvm.vm.OrderViewModel
import com.lorraro.providence.util.MasterNameAndLevelIconSetUtils
import com.lorraro.providence.view.MyFrameLayout
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyLinearLayout
import com.lorraro.providence.view.MyTextView
import java.math.BigDecimal
import java.util.HashMap
import kotlinx.android.synthetic.main.activity_master.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MasterActivity : BaseVmActivity<MasterViewModel>() {
    /**
     * Reports an empty page until the observer has stored the first MasterInfoBean.
     */
    override fun isEmptyPage() = masterInfo == null

    override fun createVm() = MasterViewModel()

    override fun bottomSpace(): Int {
        return getDp(49)
    }

    override fun initViews() {
        // zsClickListener and gzClickListener take the activity and return a handler, which is
        // then called with the clicked view.
        findViewById<MyLinearLayout>(R.id.master_bottom_zs_view).singleClickListener { zsClickListener(this@MasterActivity)(it) }
        findViewById<MyLinearLayout>(R.id.master_bottom_gz_view).singleClickListener { gzClickListener(this@MasterActivity)(it) }

        // needAudit() only changes whether the share button is shown; the click handler below is
        // attached in both cases.
        if (needAudit()) {
            findViewById<FrameLayout>(R.id.share).inVisible()
        } else {
            findViewById<FrameLayout>(R.id.share).visible()
        }
        findViewById<FrameLayout>(R.id.share).singleClickListener it@{
            if (needLoginIISuccessCallback()) return@it
            if (masterInfo == null) return@it
            // The cover image is requested only on the first share, or when the last response left
            // no path. The reply arrives as coverImageBean in the observer, which creates
            // shareDialog and calls showShare after the bitmap loads. Later clicks reuse both.
            if (!::shareDialog.isInitialized || TextUtils.isEmpty(coverShareImage)) {
                showLoading2()
                val map = mutableMapOf<String, String>()
                // A missing uid is sent as an empty string.
                map["muid"] =  masterInfo?.uid ?: ""
                map["act"] = "1"
                vm?.getCoverImage(map)
            } else {
                showShare()
            }
        }

        // The checks run in a fixed order: login, master role, admin role, isCanOrder, the item
        // "44" alert, a selected item, then busy. Any failing check returns before placeOrder is
        // reached.
        findViewById<TextView>(R.id.place_order).singleClickListener it@{
            if(needLoginIISuccessCallback()) return@it

            if(IS_MASTER) {
                showShortMsg("大师身份无法下单")
                return@it
            }
            if(IS_ADMIN()) {
                showShortMsg("小秘书无法下单")
                return@it
            }

            // When the master can't take orders, the observer relabels this button as an online
            // reminder, so the click asks the server to set that reminder; success arrives as
            // setMasterOnlineStatus.
            if (!isCanOrder){
                this.setMasterOnLineAlert()

                return@it
            }

            // For service item "44", when bikengAlertStatus is set, its content is shown and the
            // order stops.
            if (dpid == "44" && masterInfo?.bikengAlertStatus == true){
                ToastUtils.showShort(masterInfo?.bikengAlertContent)
                return@it
            }

            // With no item chosen, the list scrolls so row 1 sits 60 dp below the top, then clicks
            // master_tagitem_fwxm after 50 ms so the user can pick one. The delay gives the
            // scrolled row time to be laid out. childCount > 1 requires at least two rows on
            // screen.
            if (dpid.isEmpty()) {
                showShortMsg("请选择服务项目")
                try {
                    if (recycleView.childCount > 1) {
                        (recycleView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(1, getDp(60))
                        recycleView?.postDelayed({
                            recycleView.findViewById<View>(R.id.master_tagitem_fwxm).performClick()
                        }, 50)
                    }
                } catch (e: Exception) {
                }
                return@it
            }

            if (isBusy){
                // A busy master can still be ordered from: the dialog warns about arranging a
                // time, and only button index 0 goes on to placeOrder.
                val dialog = CommonDialog.getInstance()
                dialog.showInActivity(this@MasterActivity)
                dialog.title("当前老师为忙碌状态，请您下单后与老师预约沟通时间")
                dialog.setOnClick { i ->
                    if (i == 0){
                        placeOrder()
                    }
                }
                return@it
            }
            placeOrder()
        }


        // This button replaces place_order only when the master can't order and UserGrade is at
        // least 7. It runs the same checks except isCanOrder, so those users can order while the
        // master is offline.
        findViewById<LinearLayout>(R.id.place_order_freer).singleClickListener it@{
            if (needLoginIISuccessCallback()) return@it

            if (IS_MASTER) {
                showShortMsg("大师身份无法下单")
                return@it
            }

            if (IS_ADMIN()) {
                showShortMsg("小秘书无法下单")
                return@it
            }

            if(dpid == "44"  && masterInfo?.bikengAlertStatus == true){
                ToastUtils.showShort(masterInfo?.bikengAlertContent)
                return@it
            }

            if (dpid.isEmpty()) {
                showShortMsg("请选择服务项目")
                try {
                    if (recycleView.childCount > 1) {
                        (recycleView.layoutManager as LinearLayoutManager)
                            .scrollToPositionWithOffset(1, getDp(60))

                        recycleView?.postDelayed({
                            recycleView.findViewById<View>(R.id.master_tagitem_fwxm)
                                .performClick()
                        }, 50)
                    }
                } catch (e: Exception) {
                }
                return@it
            }

            if (isBusy) {
                val dialog = CommonDialog.getInstance()
                dialog.showInActivity(this@MasterActivity)
                dialog.title("当前老师为忙碌状态，请您下单后与老师预约沟通时间")
                dialog.setOnClick { i ->
                    if (i == 0) {
                        placeOrder()
                    }
                }
                return@it
            }
            placeOrder()
        }
        // For balance pay, doid and type come from hideCommentOrderBean, which is set when the
        // hide-review order is created; otherwise getPayMsg builds a channel request.
        payDialog?.setCallback { isBalancePay ->
            if (isBalancePay) {
                val map = mutableMapOf<String, String>()
                map["doid"] = hideCommentOrderBean?.iD.toString()
                map["type"] = hideCommentOrderBean?.payType.toString()
                orderViewModel.payBalance(map)
            } else {
                getPayMsg()
            }
        }

        // The loading shown here is hidden when quickPayResult or fastPayResultDataVo reaches the
        // order observer.
        payDialog?.setQuickPayCheckListener {
            showLoading2()
            orderViewModel.getQuickPayResult(it)
        }
    }

    var scrollTop = true
    private var titleHeight = 0
    /**
     * Scroll threshold in pixels; once the list offset passes 30 dp, topTitleLayout is shown.
     */
    val markeValue = getDp(30)

    var awkwardScrollY = false
    /**
     * The reply comes back as setMasterOnlineStatus, which shows a toast on success.
     */
    private fun setMasterOnLineAlert() {
        val map = mutableMapOf<String, String>()
        map["muid"] = masterInfo?.uid ?: ""
        vm?.setMasterOnline(map)
    }

    /**
     * Login is checked again through the callback; the confirm-order screen gets the current dpid
     * and the master uid, or empty if the uid is missing.
     */
    private fun placeOrder(){
        needLoginIISuccessCallback(successCallback = {
            this@MasterActivity.startConfirmOrderActivity(
                this as Context,
                dpid,
                masterInfo?.uid ?: ""
            )
        })
    }

    lateinit var shareDialog: ShareDialog
    var coverShareImage: String? = null
    private lateinit var masterController: MasterController
    override fun onCreateV(savedInstanceState: Bundle?) {

        masterController = MasterController()
        // Click types from the controller: 0 scrolls to row 1 (its Int branches do nothing), 1
        // stores the chosen item id, 2 opens all reviews, 3 opens a say detail, 4 opens all says,
        // 5 opens a video, 6 opens all e-classes, 7 hides a review after the dialog confirms, and
        // 99 opens a QA detail.
        masterController.click { type, data ->
            when (type) {
                0 -> {
                    if (data is Int) {
                        when (data) {
                            0 -> {}
                            1, 2 -> {}
                        }
                        try {
                            if (recycleView.childCount > 1) {
                                (recycleView.layoutManager as LinearLayoutManager)
                                    .scrollToPositionWithOffset(1, getDp(60))
                            }
                        } catch (e: Exception) {
                        }
                    }
                }

                1 -> {
                    if (data is String) {
                        // The order buttons read this dpid; the controller gets the starting dpid
                        // through setData.
                        dpid = data
                    }
                }

                2 -> {
                    masterInfo?.uid?.let { this@MasterActivity.startAllOrderReviewActivity(this@MasterActivity, it) }
                }

                3 -> {
                    if (data is MasterSayBean) {
                        this@MasterActivity.startMasterSayDetailActivity(
                            this@MasterActivity, data.tID ?: ""
                        )
                    }
                }

                4 -> {
                    this@MasterActivity.startAllMasterSay(this@MasterActivity, muid = masterId)
                }
                5 -> {
                    if (data is EClassRoomDetailBean.VideoDataBean) {
                        this@MasterActivity.startOnLineVideoDetailActivity(this@MasterActivity, data)
                    }
                }

                6 -> {
                    this@MasterActivity.startAllEClassByMUidActivity(this@MasterActivity, masterId ?: "")
                }

                7 -> {
                    // The delete order sends the review's dOID as extra. The server reply arrives
                    // as hideCommentOrderBean in the order observer, which opens PayDialog with
                    // the amount.
                    fun deleteReview(){
                        val v = data as MasterInfoBean.ReviewsBean
                        orderViewModel.createOrderOfDeletePosts(mapOf("type" to "22", "subject" to "1", "extra" to v.dOID.orEmpty()))
                    }
                    showHideCommentDialogFormMaster(::deleteReview)
                }

                99 -> {
                    if (data is QaDetailBean.TieListBean)
                        this@MasterActivity.startQaDetailActivity(this@MasterActivity, data.bID ?: "")
                }
            }
        }

        recycleView.setControllerAndBuildModels(masterController)
        // Turns off item animations, so setData rebuilds don't animate row changes.
        recycleView.itemAnimator = null
        // Pads the back button below the status bar. If BarUtils reports 0, the padding becomes
        // the title height minus 40 dp, so a 64 dp title gives 24 dp.
        SizeUtils.forceGetViewSize(topTitleLayout, object: SizeUtils.OnGetSizeListener{
            override fun onGetSize(view: View) {
                titleHeight = view.height
                var barHeight = BarUtils.getStatusBarHeight()
                if (barHeight == 0) {
                    barHeight = titleHeight - getDp(40)
                }
                findViewById<MyFrameLayout>(R.id.common_back_layout)
                        .setPadding(0, barHeight, 0, 0)

            }
        })
        recycleView.addOnScrollListener(object: RecyclerView.OnScrollListener(){
            override fun onScrolled(r: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(r, dx, dy)
                // Re-evaluated on every scroll event: an offset of 31 dp shows the title bar, and
                // 30 dp or less hides it again.
                if (r.computeVerticalScrollOffset().toFloat() > markeValue) topTitleLayout.visible() else topTitleLayout.inVisible()
            }
            override fun onScrollStateChanged(r: RecyclerView, newState: Int) {
                super.onScrollStateChanged(r, newState)
            }
        })
    }

    /**
     * Replaced on every info response. isCanOrder is false only when isOrder is "0", and isBusy is
     * true only when isBusy is "1".
     */
    internal var masterInfo: MasterInfoBean? = null
    var isCanOrder = true
    var isBusy     = false
    /**
     * Created directly rather than through createVm; initObserver observes its liveData.
     */
    private val orderViewModel = OrderViewModel()
    private val payDialog: PayDialog? by lazy { PayDialog.getInstance(this) }

    private var dpid = ""
    internal var masterId = ""
    override fun fetchData() {
        // onResume also calls this, so every resume reloads the info and resets dpid to the intent
        // value.
        masterId = intent.getStringExtra("MASTER_ID") ?: ""
        dpid = intent.getStringExtra("MASTER_DPID") ?: ""
        vm?.getMasterInfo(masterId)
    }

    override fun initObserver() {
        super.initObserver()

        vm?.liveData?.observe(this) {
            it.masterInfoBean?.let { bean ->
                masterInfo = bean
                isCanOrder = bean.isOrder != "0"
                isBusy = bean.isBusy == "1"

                // mtBonus is hidden on every response, though its click handler is still attached
                // below.
                findViewById<MyTextView>(R.id.mtBonus)?.visibility = View.GONE

                // Button states: can order and busy gives blue booking text; can order and not
                // busy gives red order text; can't order with grade 7 or more swaps in
                // place_order_freer; otherwise green reminder text.
                if (isCanOrder) {
                    if (isBusy) {
                        findViewById<TextView>(R.id.place_order).setBackgroundColor(Color.parseColor("#006cbd"))
                        findViewById<TextView>(R.id.place_order).text = "下单预约咨询"
                    } else {
                        findViewById<TextView>(R.id.place_order).setBackgroundColor(Color.parseColor("#f85f48"))
                        findViewById<TextView>(R.id.place_order).text = "立即下单咨询"
                    }

                } else {
                    val grade = SPStaticUtils.getInt("UserGrade")
                    if (grade >= 7) {
                        findViewById<TextView>(R.id.place_order).gone()
                        findViewById<LinearLayout>(R.id.place_order_freer).visible()
                    } else {
                            findViewById<TextView>(R.id.place_order).setBackgroundColor(Color.parseColor("#3bb475"))
                            findViewById<TextView>(R.id.place_order).text = "设置上线提醒"
                    }
                }

                findViewById<MyTextView>(R.id.mtBonus).singleClickListener {
                    val intent = Intent(this, WelfareBagActivity::class.java)
                    startActivity(intent.putExtra("ids", bean.masterBonus).putExtra("oldids", ""))
                }
                // Keeps the last product whose dPID is "44" as bkBean. If one exists, the first
                // product is removed before setData, so [44, A, B] becomes bkBean 44 and the list
                // [A, B].
                bean.products.apply {
                    bean.products?.forEachIndexed { index, it ->
                        if (it?.dPID.equals("44")) bean.bkBean = it
                    }
                    if (bean.bkBean != null) {
                        this?.removeAt(0)
                        bean.products = this
                    }

                    masterController.setData(bean, dpid)
                }
                findViewById<ImageView>(R.id.smallHead).loadAvatar(bean.photoURL?.fullImageUrl())
                // A missing rank is passed as "0".
                MasterNameAndLevelIconSetUtils.setNameAndRankIcon(findViewById<MyTextView>(R.id.smallNickName), bean.byName ?: "", bean.rank ?: "0")

                setAttention()
            }
            // On success, flips isFans: "0" becomes "1", and any other value, null included,
            // becomes "0". The bottom bar is then redrawn.
            it.fans?.let { isSuccess ->
                if (isSuccess) {
                    var status = masterInfo?.isFans
                    masterInfo?.apply {
                        this.isFans = if (status != "0") "0" else "1"
                    }
                    setAttention(true)
                }
            }
            it.coverImageBean?.let { bean ->
                coverShareImage = bean.path
                if (!::shareDialog.isInitialized) {
                    shareDialog = ShareDialog.getInstance(this@MasterActivity)
                    // Share progress codes: 0 shows loading and 1 hides it, both on the UI thread;
                    // they are ignored once the activity is gone.
                    shareDialog.shareListener {
                        if (!ActivityUtils.isActivityAlive(this)) return@shareListener
                        runOnUiThread {
                            when (it) {
                                0 -> showLoading2()
                                1 -> hideLoading2()
                            }
                        }
                    }
                }

                // The bitmap is loaded before the dialog opens; its result is ignored and only the
                // completion matters.
                coverShareImage?.fullImageUrl()?.loadBitmapForResult(this) { _ ->
                    hideLoading2()
                    showShare()
                }
            }

            it.setMasterOnlineStatus?.let { isSet ->
                if (isSet) {
                    showShortMsg("设置上线提醒成功")
                }
            }
        }

        orderViewModel.liveData.observe(this) { model ->
            model.hideCommentOrderBean?.let { bean ->
                hideCommentOrderBean = bean
               // Sets the global balance, "0" when absent, before the dialog shows the price.
               G_BALANCE = bean.balance?:"0"
               payDialog?.show()
               payDialog?.setPrice(bean.amount)
            }

            model.payBalanceSuccess?.let { isSuccess ->
                if (isSuccess) {
                    // A successful balance payment calls paySuccess directly with platform "YE"
                    // instead of waiting for a bus event.
                    PaySuccess().apply {
                        platform = "YE"
                        paySuccess(this)
                    }
                }
            }

            // The three pay results hand their data to different PayDialog methods. Failures in
            // pay and payNew become a "支付失败" toast.
            model.payResultDataVoNew?.let { alipayBean ->
                hideLoading2()
                try {
                    payDialog?.payNew(alipayBean)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                }
            }

            model.payResultDataVo?.let { dataBean ->
                try {
                    payDialog?.pay(dataBean)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                }
            }

            model.fastPayResultDataVo?.let { dataBean ->
                hideLoading2()
                payDialog?.fastPay(dataBean)
            }

            // Hides loading and closes the dialog either way; paySuccess(null) runs only when the
            // status is true.
            model.quickPayResult?.let { status ->
                hideLoading2()
                payDialog?.dismiss()
                if (status) {
                    paySuccess(null)
                }
            }
        }

    }

    private var hideCommentOrderBean: HideCommentOrderBean? = null
    /**
     * Runs on the main thread for EventBus PaySuccess events and for direct calls. It acts only
     * while this activity is alive and the app-wide payPageSign still holds the value set in
     * onResume. It then reloads the master info and closes the dialog when the toast finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess?) {
        if (!ActivityUtils.isActivityAlive(this@MasterActivity)) return
        if (appInstance()?.payPageSign != "PAY_HIDE_COMMENT_OF_MASTER_DETAIL") return
        showShortMsg("支付成功", this@MasterActivity) {
            vm?.getMasterInfo(masterId)
            payDialog?.dismiss()
        }
    }

    private fun getPayMsg() {
        try {
            val map = HashMap<String, String>()
            map["order_no"] = hideCommentOrderBean?.iD.toString()
            // The entered price is scaled for the chosen route. The mini-program route sends it
            // unchanged to vm.getPayMsg. Other routes multiply it by 100, so 9.90 becomes 990.00,
            // pass it to the PayPal bean, and reach orderViewModel.getPayMsg only when neither
            // WeChat mini nor Suma is selected. Exceptions are swallowed.
            val payPrice = BigDecimal(payDialog?.formerPayPrice.toString() ?: "0")
            //是否是微信小程序支付
            map["channel"] = payDialog?.channel ?: ""
            map["type"] = hideCommentOrderBean?.payType.toString()
            // The fast_pay channel also needs the token returned by PayDialog.
            if (map["channel"] == "fast_pay") {
                map["token_no"] = payDialog?.quickPayTokenNo() ?: ""
            }
            if (G_WEBVIEW_PAY_URL.contains("ada_wx_lite") && payDialog != null && payDialog!!.isWeChatMiniAvailable()) {
                map["amount"] = payPrice.multiply(BigDecimal.valueOf(1)).toString()
                map["channel"] = "ada_wx_lite"
                vm?.getPayMsg(map)
                return
            } else {
                map["amount"] = payPrice.multiply(BigDecimal.valueOf(100)).toString()
            }

            payDialog?.setPaypalPayBean(PaypalPayBean(hideCommentOrderBean?.iD.toString(), hideCommentOrderBean?.payType.toString(), map["amount"] ?: ""))
            if (payDialog == null || payDialog!!.isWeChatMiniAvailable()) {
                return
            }
            if (payDialog == null || payDialog!!.isSumaPaySelect()) {
                return
            }

            orderViewModel.getPayMsg(map)
        } catch (e: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            // Marks this page as the pay owner so paySuccess accepts events, then reloads data
            // through fetchData.
            appInstance()?.payPageSign = "PAY_HIDE_COMMENT_OF_MASTER_DETAIL"
            hideLoading2()
        } catch (e: Exception) {
        }
        fetchData()
    }




    override fun getLayoutId() = R.layout.activity_master
    override fun openLoadSir() = true

    override fun statusTextColorIsBlack() = false

    /**
     * Requires shareDialog to be initialized; it is called only after the cover-image observer or
     * the share click has confirmed that.
     */
    private fun showShare() {
        shareDialog.show()
        shareDialog.setShareData(masterInfo?.shareTitle,
                masterInfo?.shareDesc,
                coverShareImage,
                masterInfo?.shareURL,
                masterInfo?.shareIMG)
    }

    private var attention = false
    private fun setAttention(isFansClick: Boolean = false) {
        // Any isFans value other than "0", null included, counts as followed and shows the filled
        // icon.
        attention = masterInfo?.isFans != "0"

        if (!attention) {
            findViewById<MyTextView>(R.id.master_bottom_gz_tv).setText("关注")
            findViewById<MyImageView>(R.id.master_bottom_gz_img).setImageResource(R.mipmap.empty)
        } else {
            findViewById<MyTextView>(R.id.master_bottom_gz_tv).setText("已关注")
            findViewById<MyImageView>(R.id.master_bottom_gz_img).setImageResource(R.mipmap.filled)
        }
    }
}
