/*
 * Shows one shared order's detail: the author, text, photos, the master's card with tags and
 * score, and linked products, loaded by order id from the intent. Data flows from ShareViewModel's
 * liveData into the views. A separate OrderViewModel drives a paid action: tapping hideEvaluation
 * creates an order, its result opens PayDialog, and the dialog's callback pays from the balance or
 * asks for third-party payment data. A successful payment reaches paySuccess, which reloads the
 * page. paySuccess acts only while payPageSign holds this page's value, and onResume writes that
 * value.
 */
package com.lorraro.providence.ui.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.lifecycle.Observer

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.google.android.flexbox.FlexboxLayout
import com.lorraro.providence.MyConstants
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.dialog.PayDialog
import com.lorraro.providence.dialog.ShareDialog
import com.lorraro.providence.entity.HideCommentOrderBean
import com.lorraro.providence.entity.PaySuccess
import com.lorraro.providence.entity.PaypalPayBean
import com.lorraro.providence.entity.ShareDetailBean
import com.lorraro.providence.entity.SystemInfoBean
import com.lorraro.providence.ext.*
import com.lorraro.providence.mvvm.vm.OrderViewModel
import com.lorraro.providence.mvvm.vm.ShareViewModel
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

import java.math.BigDecimal

import kotlinx.android.synthetic.main.activity_share_order.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("SetTextI18n")
class ShareOrderDetail : BaseVmActivity<ShareViewModel>() {

    override fun createVm(): ShareViewModel = ShareViewModel()

    val inf: LayoutInflater by lazy { LayoutInflater.from(this) }

    var orderId = ""

    var shareDetailBean: ShareDetailBean? = null

    private val orderViewModel: OrderViewModel = OrderViewModel()

    private var system: SystemInfoBean? = null
    private var hideCommentOrderBean: HideCommentOrderBean? = null
    /**
     * Created on first use, so the same dialog instance receives the order amount, the payment
     * callbacks and the later pay and dismiss calls.
     */
    private val payDialog: PayDialog? by lazy { PayDialog.getInstance(this) }

    override fun openLoadSir(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_share_order
    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        sTitle("晒单详情")
        system = getSystemInfoData()
        // The share text falls back to an empty string and the image to the system image or an
        // empty string; title and URL are passed as they are, possibly null.
        commonShare?.singleClickListener {
            system?.shareImage
            val shareDialog = ShareDialog.getInstance(this)
            shareDialog.show()
            shareDialog.setShareData(
                shareDetailBean?.shareTitle,
                shareDetailBean?.shareDesc ?: "",
                null,
                shareDetailBean?.shareURL,
                system?.shareImage ?: ""
            )
        }
        // true pays from the balance, false requests a third-party payment
        payDialog?.callback = {
            if (it) {
                var params = HashMap<String, String>()
                params["doid"] = hideCommentOrderBean?.ID.toString()
                params["type"] = hideCommentOrderBean?.payType.toString()
                orderViewModel.payBalance(params)
            } else {
                getPayMsg()
            }
        }
        // Shows loading until quickPayResult arrives in the OrderViewModel observer, which hides
        // it again.
        payDialog?.quickPayCheckListener = {
            showLoading2()
            orderViewModel.getQuickPayResult(it)
        }
    }

    override fun onCreateV(savedInstanceState: Bundle?) {

        master_layout.singleClickListener {
            shareDetailBean?.run {
                // PAY_CHANNEL is a global value set before navigating, so whichever payment
                // follows on the next page is tagged with this channel.
                MyConstants.PAY_CHANNEL = "app-ordershare-details"
                // NEED_AUDIT switches the tap from opening the master's page to opening order
                // confirmation; it also hides the type, tags and products further down.
                if (MyConstants.NEED_AUDIT) {
                    this@ShareOrderDetail.startConfirmOrderActivity(
                        this@ShareOrderDetail,
                        DPID ?: "",
                        masterInfo?.UID ?: ""
                    )
                } else {
                    this@ShareOrderDetail.startMasterActivity(this@ShareOrderDetail, masterInfo?.UID ?: "")
                }
            }
        }

        // Starts the paid flow: the order created here comes back as hideCommentOrderBean in the
        // OrderViewModel observer, which opens the pay dialog.
        hideEvaluation.singleClickListener {
            if (shareDetailBean != null) {
                var params = HashMap<String, String>()
                params["doid"] = orderId!!
                orderViewModel.createOrderOfDeletePosts(params)
            }
        }

    }

    override fun fetchData() {
        showViewLoadSir(smartRefreshLayout)
        // A missing extra leaves orderId empty, and request still sends it as doid.
        orderId = intent.getStringExtra("ORDER_ID") ?: ""
        LogUtils.eTag("ShareOrder", orderId)
        request()
    }

    /**
     * Also called from paySuccess, so the whole detail is rebuilt after a payment; the views below
     * therefore clear their children before adding new ones.
     */
    private fun request() {
        var params = HashMap<String, String>()
        params["doid"] = orderId!!
        vm?.getShareOrderData(params)
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) {
            shareDetailBean = it.shareDetailBean
            shareDetailBean?.run {
                // The hide button appears only when the master's UID equals g_UID, compared
                // without regard to case.
                if (masterInfo!!.UID.equals(g_UID, true)) {
                    hideEvaluation.visible()
                } else {
                    hideEvaluation.gone()
                }
                hideViewLoadSir()
                // 头像
                avatar.loadAvatar(photoURL?.fullImageUrl())
                name.text = this.nickName
                time.text = this.createTime?.shareTimeFormat()
                type.text = this.dPName
                if (MyConstants.NEED_AUDIT) {
                    type?.gone()
                }
                // 内容
                content.text = this.shareContent
                if (bigImg.isNullOrEmpty()) {
                    img_layout.gone()
                }
                // Clears images from an earlier load so a refresh does not duplicate them.
                img_layout.removeAllViews()
                bigImg?.forEach { url ->
                    var img = MyImageView(this@ShareOrderDetail)
                    img.setBackgroundResource(R.drawable.share_detail_img_bg)
                    img.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    img_layout.addView(img)
                    img.loadNormal(url.fullImageUrl())

                    // This cast holds only because addView on the Flexbox img_layout has already
                    // run; before that the image has no FlexboxLayout params.
                    val imgParams = img.layoutParams as FlexboxLayout.LayoutParams
                    // Three tiles share a row after 54dp of spacing; for example, a 1080px screen
                    // where 54.dp is 162px gives (1080 - 162) / 3 = 306px square tiles.
                    val width = (this@ShareOrderDetail.screenWidth - 54.dp) / 3f
                    imgParams.width = width.toInt()
                    imgParams.topMargin = 1.dp
                    imgParams.bottomMargin = 1.dp
                    imgParams.height = width.toInt()
                    img.layoutParams = imgParams
                    img.setPadding(dp1, dp1, dp1, dp1)

                    img.setOnClickListener {
                        // The pager receives only the tapped image, as a one-item list opened at
                        // index 0.
                        var publishImgList = arrayOf(url.fullImageUrl()!!)
                        this@ShareOrderDetail.startImagePagerAct(
                            this@ShareOrderDetail,
                            publishImgList.toList(),
                            0,
                            this.shareURL
                        )
                    }
                }
                val masterInfo1 = masterInfo
                masterInfo1?.run {
                    master_img.loadRound(masterPhoto?.fullImageUrl())
                    master_name.text = this.byName
                    // A null or non-numeric mScore shows five stars; the score text falls back to
                    // "5.00" only when mScore is null and otherwise shows mScore unchanged.
                    rating.rating = mScore?.toFloatOrNull() ?: 5f
                    master_score.text = mScore ?: "5.00"
                    if (MyConstants.NEED_AUDIT) {
                        // Clearing title makes the tag block below skip, and the name and score
                        // are moved down to fill the space.
                        title = ""
                        master_name.resetMarginTop(12.dp)
                        master_score.resetMarginTop(20.dp)
                    }
                    // tags are separated by "|"
                    if (!title.isNullOrEmpty()) {
                        tag_layout.removeAllViews()
                        title?.split("|")?.forEach {
                            createTv(tag_layout, it)
                        }
                    }
                }

                if (productsList.isNullOrEmpty() || MyConstants.NEED_AUDIT) {
                    temp1.gone()
                    temp2.gone()
                    line.gone()
                }

                if (!MyConstants.NEED_AUDIT) {
                    banner_layout.removeAllViews()
                    productsList?.forEach { product ->
                        product ?: return@forEach
                        // Inflating against banner_layout with attach false yields LinearLayout
                        // params, which the cast after addView relies on.
                        var child = inf.inflate(R.layout.img, banner_layout, false) as MyImageView
                        child.singleClickListener {
                            this@ShareOrderDetail.startStoreGoodsDetailActivity(this@ShareOrderDetail, product.gid)
                        }
                        banner_layout.addView(child)
                        var params = child.layoutParams as LinearLayout.LayoutParams
                        params.bottomMargin = 15.dp
                        child.layoutParams = params
                        child.loadNormal(
                            product.big_thumb?.fullImageUrl()
                        ) { _, _ -> }
                    }
                }
            }
        }

        // Each field of the model is checked on its own, so one update can trigger several of
        // these branches.
        orderViewModel.liveData.observe(this, object : Observer<OrderViewModel.Model> {
            override fun onChanged(model: OrderViewModel.Model) {
                // Keeps the created order for the pay calls, stores the returned balance globally
                // (defaulting to "0") and opens the dialog with the order amount.
                model.hideCommentOrderBean?.let { new_data ->
                    hideCommentOrderBean = new_data
                    setG_BALANCE(new_data?.balance ?: "0")
                    payDialog?.show()
                    payDialog?.price = new_data?.amount
                }

                // A balance payment is reported with platform "YE" through the same paySuccess
                // path that EventBus deliveries use.
                model.payBalanceSuccess?.takeIf { it }?.let {
                    var success = PaySuccess()
                    success.platform = "YE"
                    paySuccess(success)
                }

                model.payResultDataVoNew?.let {

                    hideLoading2()

                    // Any exception while handing the payment data to the dialog is shown as a
                    // short message instead of propagating.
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

                //快捷支付
                model.fastPayResultDataVo?.let {
                    hideLoading2()
                    payDialog?.fastPay(it)
                }

                //快捷支付结果
                model.quickPayResult?.let { result ->
                    hideLoading2()
                    payDialog?.dismiss()
                    if (result) {
                        paySuccess(null)
                    }
                }
            }
        })
    }

    /**
     * Runs on the main thread for EventBus deliveries and is also called directly from the
     * observer; either way the checks below apply.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(paySuccess: PaySuccess?) {
        if (!ActivityUtils.isActivityAlive(this))
            return
        // only react to payments started from this page
        if (appInstance()?.payPageSign != "PAY_HIDE_COMMENT_OF_MASTER_DETAIL") {
            return
        }

        // The reload and the dismiss run in the message callback, after the message is shown.
        showShortMsg("支付成功", this) {
            request()
            payDialog?.dismiss()
        }

    }

    private fun getPayMsg() {
        try {
            var params = HashMap<String, String>()
            params["order_no"] = hideCommentOrderBean?.ID.toString()
            // A value that does not parse as a number makes the BigDecimal constructor throw,
            // which the outer catch absorbs, so no payment request is sent.
            var mCurrentPrice = payDialog?.formerPayPrice.toString() ?: "0"
            val mCurrentPriceBig = BigDecimal(mCurrentPrice)
            params["channel"] = payDialog?.channel ?: ""
            params["type"] = hideCommentOrderBean?.payType.toString()

            // Fast pay additionally needs the dialog's token number.
            if (params["channel"] == "fast_pay") params["token_no"] =
                payDialog?.quickPayTokenNo() ?: ""

            // The mini-program channel sends the amount unscaled and returns early, so no
            // PaypalPayBean is set on this path.
            if (g_WEBVIEW_PAY_URL.contains("ada_wx_lite") && payDialog?.isWeChatMiniAvailable() == true) {
                params["amount"] = mCurrentPriceBig.multiply(BigDecimal.valueOf(1)).toString()
                params["channel"] = "ada_wx_lite"
                orderViewModel?.getPayMsg(params)
                return
            }

            // The amount is sent scaled by 100; for example "12.5" becomes "1250.0", since the
            // product keeps the decimal's scale.
            params["amount"] = mCurrentPriceBig.multiply(BigDecimal.valueOf(100)).toString()

            payDialog?.setPaypalPayBean(
                PaypalPayBean(
                    hideCommentOrderBean?.ID.toString(),
                    hideCommentOrderBean?.payType.toString() ?: null,
                    params["amount"] ?: ""
                )
            )

            // With WeChat mini or SumaPay selected, nothing is requested here and only the
            // PaypalPayBean above is set.
            if (payDialog?.isWeChatMiniAvailable() == false && payDialog?.isSumaPaySelect() == false) {
                orderViewModel?.getPayMsg(params)
            }
        } catch (e: Exception) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Parsed once per activity and reused by every tag view.
     */
    private val color = Color.parseColor("#535353")
    /**
     * Adds one styled tag view to the given Flexbox; the caller clears the layout first, so
     * repeated loads don't stack tags.
     */
    fun createTv(tag_layout: FlexboxLayout, tag: String) {
        var textView = MyTextView(tag_layout.context)
        textView.setBackgroundResource(R.drawable.item_share_order_tag_bg)
        tag_layout.addView(textView)
        textView.setPadding(dp4, dp3, dp4, dp3)
        textView.text = tag
        textView.setTextColor(color)
        textView.setTextSize(9f)
    }

    override fun onResume() {
        super.onResume()
        // Reclaims the sign whenever the page becomes visible, including on return from an
        // external payment screen, so paySuccess only acts on payments started here.
        appInstance()?.payPageSign = "PAY_HIDE_COMMENT_OF_MASTER_DETAIL"
    }
}
